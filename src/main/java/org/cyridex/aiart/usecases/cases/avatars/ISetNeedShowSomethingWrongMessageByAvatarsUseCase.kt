/*
 * Contract for a suspend setter that takes a single Boolean flag value.
 */
package org.cyridex.aiart.usecases.cases.avatars

interface ISetNeedShowSomethingWrongMessageByAvatarsUseCase {
    suspend operator fun invoke(value: Boolean)
}
