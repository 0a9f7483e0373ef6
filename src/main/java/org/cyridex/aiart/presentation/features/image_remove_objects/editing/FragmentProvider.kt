/*
 * Wraps one fragment as a no-argument function that returns that same instance every call.
 */
package org.cyridex.aiart.presentation.features.image_remove_objects.editing

import androidx.fragment.app.Fragment

class FragmentProvider(private val fragment: Fragment) : () -> Fragment {
    override fun invoke(): Fragment {
        return fragment
    }
}
