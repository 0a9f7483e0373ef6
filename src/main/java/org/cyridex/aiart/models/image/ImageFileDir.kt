/*
 * Names each storage folder and says whether it is temporary. The first eight entries are
 * temporary. The results, upscale and favourites folders are kept.
 */
package org.cyridex.aiart.models.image

/** A folder of the app's own storage; temporary ones are emptied by deleteTemporaryImageFiles. */
enum class ImageFileDir(val dirName: String, val isTemporary: Boolean) {
    FROM_GALLERY_BY_GENERATION_ARTS("gallery_copies", true),
    TAKE_PICTURE("take_picture", true),
    CROP("crop", true),
    COMBINED("combined", true),
    AVATARS_UPLOAD("avatars_upload", true),
    IMAGE_EDITOR("image_editor", true),
    IMAGE_REMOVE_OBJECTS("image_remove_objects", true),
    WATERMARK("watermark", true),
    /**
     * From this entry on, isTemporary is false, so a cleanup of temporary folders leaves these
     * folders alone.
     */
    GENERATION_ARTS_RESULTS("generation_arts_results", false),
    IMAGE_UP_SCALE("image_up_scale", false),
    AVATARS_RESULTS("avatars_results", false),
    BABY_RESULTS("baby_results", false),
    FAVORITES("favorites", false),
}
