/*
 * Plain record of the OS version, brand and model strings.
 */
package org.cyridex.aiart.models

data class DeviceInfo(
    val osVersion: String,
    val brand: String,
    val model: String,
)
