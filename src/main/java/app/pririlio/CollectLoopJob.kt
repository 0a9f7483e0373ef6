/*
 * Feeds each value of the flow built from holder to a kind-0 MultiplexCollector, which sets or
 * animates source in scope.
 */
package app.pririlio

import kotlinx.coroutines.CoroutineScope

class CollectLoopJob(
    private val holder: R.h1_2,
    private val source: x.d_2
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        R.v_2.p1(D.q_2(holder, 5)).collect(
            MultiplexCollector(0, source, scope)
        )
    }
}
