/*
 * Suspending read and update of whether the first featured item is shown.
 */
package org.cyridex.aiart.interactors.interactors

interface IInspireScreenInteractor {
    suspend fun isShowFirstFeatured(): Boolean
    suspend fun updateShowFirstFeatured(): Boolean
}
