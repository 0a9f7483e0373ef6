/*
 * Ignores the emitted value and runs the interactor's mandatory events check once per emission,
 * whatever T is.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.FlowCollector

private class MandatoryEventsCollector<T>(
    private val interactor: MandatoryEventsInteractor,
) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        interactor.checkMandatoryEvents()
    }
}
