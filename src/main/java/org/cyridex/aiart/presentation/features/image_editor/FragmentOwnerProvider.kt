/*
 * Wraps a fragment as a no-argument function that returns that same fragment on each call.
 */
package org.cyridex.aiart.presentation.features.image_editor

import androidx.fragment.app.Fragment

class FragmentOwnerProvider(private val fragment: Fragment) : Function0<Fragment> {
    override fun invoke(): Fragment = fragment
}
