/*
 * A no-argument callback whose body is empty, so calling it has no effect.
 */
package org.cyridex.aiart.presentation.features.main

private data object MainScreenGetFeatured1 : Function0<Unit> {
    override fun invoke() {
    }
}
