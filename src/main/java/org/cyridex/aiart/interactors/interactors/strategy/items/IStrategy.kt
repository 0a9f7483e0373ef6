/*
 * Contract for a numbered strategy that can be started, stopped and asked whether it is done.
 */
package org.cyridex.aiart.interactors.interactors.strategy.items

/** One way of running a generation (plain, after an ad, or not at all); number is the run it was built for. */
interface IStrategy {
    val number: Int

    fun doStart()

    fun doStop()

    fun isDone(): Boolean
}
