/*
 * Contract for a non-suspending network availability check.
 */
package org.cyridex.aiart.usecases.cases

interface INetworkAvailableUseCase {

    operator fun invoke(): Boolean
}
