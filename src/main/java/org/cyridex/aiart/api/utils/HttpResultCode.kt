package org.cyridex.aiart.api.utils

object HttpResultCode {
    /**
     * The request was rejected because a content safety check was triggered.
     */
    const val NSFW = 769

    /**
     * Both constants share 771, so callers cannot tell these two cases apart by code.
     */
    const val UNSUPPORTED_INPUT_IMAGE_RESOLUTION = 771
    const val NO_FACE_DETECTED = 771

    const val TOO_MANY_REQUESTS = 429
}
