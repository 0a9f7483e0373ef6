// Stand-in for the app's hidden-string decoder, which is not part of the code: it decodes nothing and hands back empty text.
package ai.generated.art.maker.image.picture.photo.generator.painting

import android.content.res.Resources

object StringDecoder {
    @JvmStatic
    fun getString(resources: Resources, resId: Int): String = ""

    @JvmStatic
    fun getText(resources: Resources, resId: Int): CharSequence = ""

    @JvmStatic
    fun decodeInt(encoded: String): Int = 0
}
