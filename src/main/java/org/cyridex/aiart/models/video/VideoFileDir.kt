/*
 * Pairs each video file category with the directory name string used for it.
 */
package org.cyridex.aiart.models.video

enum class VideoFileDir(val directoryName: String) {
    FROM_GALLERY_BY_GENERATION_VIDEOS("from_gallery_by_generation_videos"),
    CROPPED("transform_video"),
    SELFIE_BLANK("selfie_blank"),
    FROM_IMAGES("transform_from_images"),
}
