/*
 * Runs the number-of-results use case for the chat logic type against two fakes and compares the
 * NumberOfResults it returns. Only the premium flag and the remote image count change from case to
 * case. Every other fake value is fixed, so each result depends on those two inputs alone.
 */
package org.cyridex.aiart.usecases.cases

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.cyridex.aiart.models.GenerationIndexForPopup
import org.cyridex.aiart.models.NumberOfResults
import org.cyridex.aiart.models.billing.PremiumState
import org.cyridex.aiart.repositories.api.IPremiumRepository
import org.cyridex.aiart.repositories.api.IRemoteConfigRepository
import org.junit.Assert.assertEquals
import org.junit.Test

class GetNumberOfResultsUseCaseTest {

    /**
     * Each call builds a fresh use case. The premium value drives both isPremium and its flow,
     * while getPremiumState always reports no premium.
     */
    private fun useCase(premium: Boolean, remoteNumberImg: Int) = GetNumberOfResultsUseCase(
        premiumRepository = object : IPremiumRepository {
            override fun isPremium() = premium
            override fun isPremiumFlow() = flowOf(premium)
            override fun getPremiumState(): StateFlow<PremiumState> = MutableStateFlow(PremiumState.NoPremium)
            override fun resetPremiumStateIfBillingUnavailable() = Unit
        },
        remoteConfigRepository = object : IRemoteConfigRepository {
            override val remoteConfigUpdateSuccessful: StateFlow<Boolean> = MutableStateFlow(true)
            override fun init(onCompleteListener: () -> Unit) = onCompleteListener()
            override val freeGenerationLimit = 3
            override val defaultSteps = 30
            override fun getGenerationIndexForPopup() = GenerationIndexForPopup(emptyList())
            override val numberImg = remoteNumberImg
        },
    )

    @Test
    fun freeUserGetsOneRealImageAndTheRestOfTheRemoteCountAsFakes() = runBlocking {
        // For a free user, a remote count of 4 splits into 1 and 3, which add back up to 4.
        val result = useCase(premium = false, remoteNumberImg = 4)(IGetNumberOfResultsUseCase.LogicType.GENERATION_CHAT)
        assertEquals(NumberOfResults(1, 3), result)
    }

    @Test
    fun premiumUserGetsTheRemoteCountOnlyWithinOneToThree() = runBlocking {
        val chat = IGetNumberOfResultsUseCase.LogicType.GENERATION_CHAT
        // For a premium user, a count of 3 comes through as 3 with 0 after it, while a count of 5
        // falls back to 1.
        assertEquals(NumberOfResults(3, 0), useCase(premium = true, remoteNumberImg = 3)(chat))
        assertEquals(NumberOfResults(1, 0), useCase(premium = true, remoteNumberImg = 5)(chat))
    }
}
