/*
 * Declares the navigation operations a fragment-level provider offers: going back with or without
 * a result, popping back to destinations, and moving forward by action ID.
 */
package org.cyridex.aiart.presentation.navigation

import androidx.navigation.Navigator
import android.os.Bundle
import androidx.annotation.IdRes
import org.cyridex.aiart.presentation.navigation.models.IFragmentResult

interface IFragmentNavigationCommandProvider {

    /**
     * T ties the result value to its key's type, so a mismatched result does not compile.
     */
    fun <T : Any> navigateBackWithResult(
        fragmentResultKey: IFragmentResult.Key<T>,
        result: T,
    )

    fun navigateBackWithOkResult(
        fragmentResultKey: IFragmentResult.Key<*>,
    )

    fun navigateBack()

    fun navigateBackTo(
        @IdRes destination: Int,
        popUpInclusive: Boolean = false,
    )

    fun navigateBackToFindFirst(
        @IdRes vararg destinations: Int,
    )

    fun navigateTo(
        @IdRes action: Int,
        args: Bundle? = null,
        popUpToId: Int? = null,
        popUpInclusive: Boolean = false,
        extras: Navigator.Extras? = null,
    )

    /**
     * popUpToAnyIds has no default, so a call with only an action resolves to the other overload.
     */
    fun navigateTo(
        @IdRes action: Int,
        args: Bundle? = null,
        popUpToAnyIds: List<Int>,
        popUpInclusive: Boolean = false,
    )
}
