/*
 * Content loading contract: init, start loading, and a state flow of ContentUpdateState that
 * begins at NEED_LOAD.
 */
package org.cyridex.aiart.interactors.interactors

import kotlinx.coroutines.flow.StateFlow

interface IContentDataInteractor {

    val statusUpdateContent: StateFlow<ContentUpdateState>

    fun init()

    fun startLoadingContent()

    enum class ContentUpdateState {
        NEED_LOAD,
        LOADING,
        LOADED,
        ERROR,
        COMMON_ERROR,
    }
}
