// Stand-in for the app's hidden-number decoder, which is not part of the code: it decodes nothing and hands back 0.
package ai.generated.art.maker.image.picture.photo.generator.painting

object IntDecoder {
    @JvmStatic
    fun decode(encoded: String): Int = 0
}
