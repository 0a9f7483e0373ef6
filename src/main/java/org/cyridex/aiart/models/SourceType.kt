/*
 * Names the two input sources: the camera or the gallery.
 */
package org.cyridex.aiart.models

enum class SourceType {
    CAMERA,
    GALLERY
}
