/*
 * Resolves app resources by typed name: text, annotated text and string lists pass straight
 * through to the string resources provider, while videos are built here as URIs from the app's
 * package name. The when in getResourceVideo is used as an expression without an else branch, so
 * it must cover every ResVideoName, and adding a new value will not compile until it gets its own
 * branch.
 */
package org.cyridex.aiart.datasources.sources

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import org.cyridex.aiart.datasources.IStringResourcesDataSourceProvider
import org.cyridex.aiart.models.resources.ResArrayName
import org.cyridex.aiart.models.resources.ResTextName
import org.cyridex.aiart.models.resources.ResTextNameWithAnnotations
import org.cyridex.aiart.models.resources.ResVideoName
import org.cyridex.aiart.models.resources.VideoRes

class ResourcesLocalDataSource(
    private val context: Context,
    private val stringsResourcesProvider: IStringResourcesDataSourceProvider
) : IResourcesLocalDataSource {

    override fun getResourceText(name: ResTextName): String {
        return stringsResourcesProvider.getResourceText(name)
    }

    override fun getResourceWithAnnotations(name: ResTextNameWithAnnotations): CharSequence {
        return stringsResourcesProvider.getResourceWithAnnotations(name)
    }

    override fun getResourceList(name: ResArrayName): List<String> {
        return stringsResourcesProvider.getResourceList(name)
    }

    override fun getResourceVideo(name: ResVideoName): VideoRes {
        val videoUri = when (name) {
            ResVideoName.MAGIC_ANIMATION -> {
                // Builds a URI with the android.resource scheme, the app's package as authority
                // and the path raw followed by the video name; the platform resolves that form to
                // a file in res/raw.
                Uri.Builder()
                    .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                    .authority(context.applicationContext.packageName)
                    .appendPath(RAW_PATH)
                    .appendPath(MAGIC_VIDEO_NAME) // if you need use video resource
                    .build()
            }
        }
        return VideoRes(videoUri)
    }

    companion object {
        /**
         * The first path segment names the resource type folder, which has to be raw for videos
         * kept in res/raw.
         */
        private const val RAW_PATH = "raw"
        private const val MAGIC_VIDEO_NAME = "if you need use video resource"
    }
}
