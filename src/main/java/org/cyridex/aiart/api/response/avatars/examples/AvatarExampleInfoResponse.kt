/*
 * Describes one avatar example decoded from JSON, with an id, preview strings, an optional
 * portrait flag and an optional subject class.
 */
package org.cyridex.aiart.api.response.avatars.examples

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class AvatarExampleInfoResponse(
    val id: String,
    val previews: List<String>,
    @SerialName("isPotrait") val isPortrait: Boolean?,
    @SerialName("class_name") val className: ClassName?,
) {

    /**
     * Each constant is read from and written as the lowercase string in its SerialName, not its
     * upper-case name.
     */
    enum class ClassName {
        @SerialName("woman") WOMAN,
        @SerialName("man") MAN,
        @SerialName("person") PERSON,
        @SerialName("cat") CAT,
        @SerialName("dog") DOG
    }
}
