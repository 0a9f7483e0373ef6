/*
 * Contract deciding whether a monetization alert or nothing is shown.
 */
package org.cyridex.aiart.usecases.cases

interface IMonetizationPopupUseCase {

    suspend operator fun invoke(): NeedSomeShowed

    enum class NeedSomeShowed {

        MONETIZATION_ALERT,
        NOTHING,
    }
}
