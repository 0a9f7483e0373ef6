/*
 * A two-valued flag saying whether the network is currently reachable.
 */
package org.cyridex.aiart.models

enum class NetworkState {
    AVAILABLE,
    UNAVAILABLE
}
