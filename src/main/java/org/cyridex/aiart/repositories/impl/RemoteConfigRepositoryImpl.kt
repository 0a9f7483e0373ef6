/*
 * Reads app settings from remote config and reports whether the last fetch succeeded. Every key is
 * a base name plus the production postfix. The int and flag properties are delegated to the data
 * source, so each read goes through its delegate rather than a stored field. Calling init starts
 * the data source's init, and its result lands in remoteConfigUpdateSuccessful, which starts as
 * false.
 */
package org.cyridex.aiart.repositories.impl

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.cyridex.aiart.datasources.sources.remote.IRemoteConfigDataSource
import org.cyridex.aiart.models.GenerationIndexForPopup
import org.cyridex.aiart.repositories.api.IRemoteConfigRateReviewRepository
import org.cyridex.aiart.repositories.api.IRemoteConfigRepository

internal class RemoteConfigRepositoryImpl(
    private val remoteConfigDataSource: IRemoteConfigDataSource
) : IRemoteConfigRepository, IRemoteConfigRateReviewRepository {

    /**
     * Starts false and is changed only inside the init callback, where it takes the Boolean the
     * data source passes.
     */
    private val _remoteConfigUpdateSuccessful = MutableStateFlow(false)

    override val remoteConfigUpdateSuccessful: StateFlow<Boolean> =
        _remoteConfigUpdateSuccessful

    override val freeGenerationLimit: Int by remoteConfigDataSource.remoteConfigIntProperty(
        key = withConfigPostfix(KEY_AND_FREE_GENERATIONS),
    )

    override val numberImg: Int by remoteConfigDataSource.remoteConfigIntProperty(
        key = withConfigPostfix(KEY_AND_NUMBER_IMG),
    )

    override val defaultSteps: Int by remoteConfigDataSource.remoteConfigIntProperty(
        key = withConfigPostfix(KEY_AND_DEFAULT_STEPS)
    )

    /**
     * The delegate turns a stored long into a Boolean, and the rule for that mapping lives in the
     * data source.
     */
    override val rateSaveAvailable: Boolean by remoteConfigDataSource.remoteConfigLongToBooleanProperty(
        key = withConfigPostfix(KEY_AND_RATE_SAVE)
    )

    override val rateSecondSessionAvailable: Boolean by remoteConfigDataSource.remoteConfigLongToBooleanProperty(
        key = withConfigPostfix(KEY_AND_RATE_SECOND_SESSION)
    )

    override val rateBackToGenerateAvailable: Boolean by remoteConfigDataSource.remoteConfigLongToBooleanProperty(
        key = withConfigPostfix(KEY_AND_RATE_BACK_TO_GENERATE)
    )

    /**
     * Example: "and_rate_onsave" becomes "and_rate_onsave_prod".
     */
    private fun withConfigPostfix(configKey: String): String {
        return configKey + POSTFIX_PROD
    }

    companion object {

        private const val KEY_AND_FREE_GENERATIONS: String = "and_free_generations"
        private const val KEY_AND_NUMBER_IMG: String = "and_number_img"
        private const val KEY_AND_DEFAULT_STEPS: String = "and_default_steps"
        private const val KEY_AND_RATE_SAVE: String = "and_rate_onsave"
        private const val KEY_AND_RATE_SECOND_SESSION: String = "and_rate_secondsession"
        private const val KEY_AND_RATE_BACK_TO_GENERATE: String = "and_rate_backtogenerate"
        private const val KEY_AND_GENERATIONS_INDEX_FOR_POPUP: String = "and_generations_index_for_popup"

        private const val POSTFIX_PROD = "_prod"
        private const val POSTFIX_STAGE = "_stage"
    }

    /**
     * Builds a new GenerationIndexForPopup on each call from the list stored under the postfixed
     * key, so nothing is cached here.
     */
    override fun getGenerationIndexForPopup(): GenerationIndexForPopup {
        return GenerationIndexForPopup(
            ints = remoteConfigDataSource.getConfigListInt(
                key = withConfigPostfix(KEY_AND_GENERATIONS_INDEX_FOR_POPUP)
            )
        )
    }

    /**
     * The state is set before onCompleteListener runs, so the listener already sees the new
     * remoteConfigUpdateSuccessful value.
     */
    override fun init(onCompleteListener: () -> Unit) {
        remoteConfigDataSource.init {
            _remoteConfigUpdateSuccessful.value = it
            onCompleteListener()
        }
    }
}
