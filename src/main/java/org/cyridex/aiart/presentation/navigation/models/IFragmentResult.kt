/*
 * Types the keys of Fragment Result API requests; Key implements Serializable, so a key can be
 * stored in a Bundle.
 */
package org.cyridex.aiart.presentation.navigation.models

import java.io.Serializable

interface IFragmentResult {

    /**
     * [requestKey] names the Fragment Result API request; T is the payload type.
     */
    abstract class Key<T>(val requestKey: String) : Serializable
}
