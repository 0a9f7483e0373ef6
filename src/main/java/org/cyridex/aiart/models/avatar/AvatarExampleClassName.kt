/*
 * Fixed set of five subject classes that an example can be tagged with.
 */
package org.cyridex.aiart.models.avatar

enum class AvatarExampleClassName {
    WOMAN, MAN, PERSON, CAT, DOG
}
