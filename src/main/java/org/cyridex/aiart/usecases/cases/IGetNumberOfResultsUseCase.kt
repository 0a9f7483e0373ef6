/*
 * Contract returning result counts per logic type. useFromRemote defaults to false, so callers may
 * omit it.
 */
package org.cyridex.aiart.usecases.cases

import org.cyridex.aiart.models.NumberOfResults

interface IGetNumberOfResultsUseCase {

    suspend operator fun invoke(
        logicType: LogicType,
        useFromRemote: Boolean = false,
    ): NumberOfResults

    enum class LogicType {

        GENERATION_CHAT,
        SELFIE_STABLE,
        BABY_MAKER_STABLE,
    }
}
