package org.cyridex.aiart.models.image

/**
 * The folders, under the app's files dir, that images are saved into.
 */
enum class ImageFileDir(val folderName: String) {
    FROM_GALLERY_BY_GENERATION_ARTS("from_gallery_by_generation_arts"),
    GENERATION_ARTS_RESULTS("generation_arts_results"),
    IMAGE_UP_SCALE("image_up_scale"),
}
