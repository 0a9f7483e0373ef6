/*
 * Fragment extensions that install Material shared-axis transitions in pairs, with public helpers
 * for each axis that all go through three private setters. Enter and return helpers apply to the
 * fragment being shown, and exit and reenter helpers to the fragment being covered. A forward
 * navigation and the back navigation that undoes it therefore move along the same axis in opposite
 * directions.
 */
package org.cyridex.aiart.presentation.uikit.util.extensions

import androidx.fragment.app.Fragment
import com.google.android.material.transition.MaterialSharedAxis

/* Material shared-axis transitions: X, Y or Z axis; forward on enter/exit, backward on return/reenter. */

private fun Fragment.setupEnterTransitions(axis: Int) {
    enterTransition = MaterialSharedAxis(axis, true)
}

private fun Fragment.setupReturnTransitions(axis: Int) {
    returnTransition = MaterialSharedAxis(axis, false)
}

/**
 * Exit and reenter are always set together, so a covered fragment that plays the forward exit also
 * plays the mirrored backward reenter when it comes back.
 */
private fun Fragment.setupExitReenterTransitions(axis: Int) {
    exitTransition = MaterialSharedAxis(axis, true)
    reenterTransition = MaterialSharedAxis(axis, false)
}

fun Fragment.setupMaterialSharedXEnterReturnTransitions() {
    setupEnterTransitions(MaterialSharedAxis.X)
    setupReturnTransitions(MaterialSharedAxis.X)
}

fun Fragment.setupMaterialSharedXExitReenterTransitions() = setupExitReenterTransitions(MaterialSharedAxis.X)

fun Fragment.setupMaterialSharedYEnterTransitions() = setupEnterTransitions(MaterialSharedAxis.Y)

fun Fragment.setupMaterialSharedYReturnTransitions() = setupReturnTransitions(MaterialSharedAxis.Y)

fun Fragment.setupMaterialSharedYEnterReturnTransitions() {
    setupEnterTransitions(MaterialSharedAxis.Y)
    setupReturnTransitions(MaterialSharedAxis.Y)
}

fun Fragment.setupMaterialSharedYExitReenterTransitions() = setupExitReenterTransitions(MaterialSharedAxis.Y)

fun Fragment.setupMaterialSharedZEnterTransitions() = setupEnterTransitions(MaterialSharedAxis.Z)

fun Fragment.setupMaterialSharedZReturnTransitions() = setupReturnTransitions(MaterialSharedAxis.Z)

fun Fragment.setupMaterialSharedZEnterReturnTransitions() {
    setupEnterTransitions(MaterialSharedAxis.Z)
    setupReturnTransitions(MaterialSharedAxis.Z)
}

fun Fragment.setupMaterialSharedZExitReenterTransitions() = setupExitReenterTransitions(MaterialSharedAxis.Z)
