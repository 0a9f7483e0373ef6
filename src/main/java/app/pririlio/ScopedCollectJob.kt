/*
 * Casts scope to t0.P_2 and passes block, wrapped in ScopeBlock, to its j0.
 */
package app.pririlio

class ScopedCollectJob(
    private val block: (Any?) -> Any?
) {
    suspend operator fun invoke(scope: t0.A_2) {
        (scope as t0.P_2).j0(ScopeBlock(block))
    }
}
