/*
 * Lists the two kinds of advertisement the app distinguishes: rewarded and interstitial.
 */
package org.cyridex.aiart.models

enum class AdsType {
    REWARDED,
    INTERSTITIAL,
}
