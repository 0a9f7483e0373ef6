/*
 * A stateless object of helpers. It maps small integer codes to names, booleans or numbers,
 * combines hashes, builds requests, reads theme values inside composition, and shortens string
 * building and logging. No method keeps state in the object. The name mappings return the text
 * "null" for unlisted codes, while the boolean and numeric mappings throw NullPointerException
 * instead.
 */
package app.helpers

import android.os.Bundle
import androidx.compose.foundation.layout.d_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import app.functional.Modifier
import app.gradients.GradientBrushes
import app.logging.LogWriter
import app.model.Request
import app.permissions.PermissionResponse
import app.requests.RequestBuilder
import app.source.RequestSource
import app.text.StringCollector
import kotlin.jvm.internal.Intrinsics
import org.cyridex.aiart.presentation.uikit.theme.ArtaTheme
import org.cyridex.aiart.presentation.uikit.util.ImageUi

object CommonUtils {

    /**
     * Reads a Boolean for code from the response and throws NullPointerException if it is null.
     * The expression string serves only as the text of that exception's message.
     */
    fun getBooleanChecked(response: PermissionResponse, code: Int, expression: String): Boolean {
        val value = response.getBoolean(code)
        Intrinsics.checkNotNullExpressionValue(value, expression)
        return value
    }

    /**
     * Statuses outside 1..4 give the string "null" rather than a null reference. modeName and
     * layerTypeName follow the same rule.
     */
    fun statusName(status: Int): String = when (status) {
        1 -> "OK"
        2 -> "TRANSIENT_ERROR"
        3 -> "FATAL_ERROR"
        4 -> "INVALID_PAYLOAD"
        else -> "null"
    }

    fun modeName(mode: Int): String = when (mode) {
        1 -> "MERGE"
        2 -> "ADD"
        3 -> "SUBTRACT"
        4 -> "INTERSECT"
        5 -> "EXCLUDE_INTERSECTIONS"
        else -> "null"
    }

    fun layerTypeName(type: Int): String = when (type) {
        1 -> "PRE_COMP"
        2 -> "SOLID"
        3 -> "IMAGE"
        // Code 4 maps to "NULL" in capitals, which is distinct from the lowercase "null" returned
        // for unknown codes.
        4 -> "NULL"
        5 -> "SHAPE"
        6 -> "TEXT"
        7 -> "UNKNOWN"
        else -> "null"
    }

    /**
     * Only 2 and 4 are true. Any code outside 1..4 throws rather than returning false.
     */
    fun isFlagEnabled(value: Int): Boolean = when (value) {
        1 -> false
        2 -> true
        3 -> false
        4 -> true
        else -> throw NullPointerException()
    }

    /**
     * Returns true for 3 and 4 and false for 1 and 2. Any other code throws NullPointerException.
     */
    fun isSpecialCode(code: Int): Boolean = when (code) {
        1 -> false
        2 -> false
        3 -> true
        4 -> true
        else -> throw NullPointerException()
    }

    /**
     * Returns code minus one for codes 1..5, so 3 gives 2L. Any other code throws.
     */
    fun codeToLong(code: Int): Long = when (code) {
        1 -> 0L
        2 -> 1L
        3 -> 2L
        4 -> 3L
        5 -> 4L
        else -> throw NullPointerException()
    }

    /**
     * Returns 1 and 2 unchanged. Any other code throws NullPointerException.
     */
    fun codeToInt(code: Int): Int = when (code) {
        1 -> 1
        2 -> 2
        else -> throw NullPointerException()
    }

    fun hashListCombine(
        items: java.util.List<*>,
        base: Int,
        multiplier: Int,
    ): Int {
        // Computes (hash + base) * multiplier in Int arithmetic, so large values wrap around. For
        // example, hash 10, base 1 and multiplier 31 give 341. List.hashCode depends on element
        // order.
        return items.hashCode().plus(base).times(multiplier)
    }

    fun hashImageCombine(
        image: ImageUi,
        base: Int,
        multiplier: Int,
    ): Int {
        // Uses the same formula as hashListCombine, applied to the image's own hashCode.
        return image.hashCode().plus(base).times(multiplier)
    }

    /**
     * Writes the source's input into the builder before build(), so the request carries that
     * input. The builder is changed in place.
     */
    fun buildRequest(source: RequestSource, builder: RequestBuilder): Request {
        builder.setInput(source.getInput())
        return builder.build()
    }

    // Theme-related patterns

    fun applyTopBarPadding(
        materialTheme: ArtaTheme,
        composeCompiler: Composer,
        changed: Int,
        modifier: Modifier,
    ): Modifier {
        // Reads defaultTopBarHeight from the theme's dimensions for this composition and returns
        // whatever d_2.e gives for modifier and that height.
        val paddingTop = materialTheme.getDimens(composeCompiler, changed).defaultTopBarHeight
        return d_2.e(modifier, paddingTop)
    }

    fun getNormalButtonGradient(
        theme: ArtaTheme,
        composer: Composer,
        validationLevel: Int,
    ): Brush {
        // Takes the normal-button gradient from the theme's gradients and converts it to a Brush
        // through GradientBrushes.toBrush.
        val brushN = theme.getGradients(composer, validationLevel).getNormalButton()
        return GradientBrushes.toBrush(brushN)
    }

    // Collection / String helpers

    fun getFromEnd(list: ArrayList<*>, reverseIndex: Int): Any? {
        // Counts back from the end, so reverseIndex 1 gives the last element; with size 5,
        // reverseIndex 2 reads index 3. Only values 1..size fall inside the list.
        val idx = list.size.minus(reverseIndex)
        return list.get(idx)
    }

    /**
     * For example, prefix "id" and value 7 give "id7".
     */
    fun concatInt(prefix: String, value: Int): String =
        StringBuilder(prefix).append(value).toString()

    fun concat(a: String, b: String): String = a + b

    fun getStringFromBundle(
        value: String?,
        valueName: String,
        bundle: Bundle?,
        bundleName: String,
        key: String
    ): String? {
        // Throws an exception naming valueName or bundleName when value or bundle is null, before
        // the bundle is read.
        Intrinsics.checkNotNullParameter(value, valueName)
        Intrinsics.checkNotNullParameter(bundle, bundleName)
        // Returns null when the key is absent or holds a non-string value.
        return bundle!!.getString(key)
    }

    /**
     * A null obj is appended as the text "null". For example, ("a", ":", "b", 3) gives "a:b3".
     */
    fun concatWithObject(prefix: String, sep: String, middle: String, obj: Any?): String =
        StringBuilder(prefix).append(sep).append(middle).append(obj).toString()

    fun concat4(a: String, b: String, c: String, d: String): String =
        StringBuilder(a).append(b).append(c).append(d).toString()

    fun concat5(a: String, b: String, c: String, d: String, e: String): String =
        a + b + c + d + e

    /**
     * Appends the list's text, such as "[x, y]", then suffix. The builder keeps these appends, and
     * the return value includes anything it already held.
     */
    fun appendListAndString(builder: StringBuilder, list: java.util.List<*>, suffix: String): String {
        builder.append(list)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Appends "true" or "false" and then suffix. Like appendListAndString, it changes builder and
     * returns all of its contents.
     */
    fun appendBooleanAndString(builder: StringBuilder, flag: Boolean, suffix: String): String {
        builder.append(flag)
        builder.append(suffix)
        return builder.toString()
    }

    // StringBuilder patterns

    fun newBuilder(base: String): StringBuilder = StringBuilder().append(base)

    /**
     * For example, ("n=", 4, ";") gives a builder holding "n=4;" that is ready for more appends.
     */
    fun newBuilderWithInt(prefix: String, midValue: Int, suffix: String): StringBuilder =
        StringBuilder(prefix).append(midValue).append(suffix)

    fun newBuilderPair(a: String, b: String): StringBuilder = StringBuilder().append(a).append(b)

    fun newBuilderTriple(a: String, b: String, c: String): StringBuilder =
        StringBuilder(a).append(b).append(c)

    /**
     * Writing a new Dp into the MutableState notifies Compose code that reads target, which may
     * then recompose.
     */
    fun setDpValue(value: Float, target: MutableState<Dp>) {
        target.value = Dp(value)
    }

    /**
     * Adds the four strings to receiver in argument order: a, b, c, d.
     */
    fun addAllFour(receiver: StringCollector, a: String, b: String, c: String, d: String) {
        receiver.add(a)
        receiver.add(b)
        receiver.add(c)
        receiver.add(d)
    }

    /**
     * The message is access followed by arg, so "item " and 2 give "item 2", written under tag.
     */
    fun logIndexed(access: String, arg: Int, tag: String) {
        val msg = StringBuilder(access).append(arg).toString()
        LogWriter.write(tag, msg)
    }

    /**
     * Here key is the tag, and the message is arg followed by access, so "x" and "=1" give "x=1".
     */
    fun logPair(arg: String, access: String, key: String) {
        val msg = StringBuilder(arg).append(access).toString()
        LogWriter.write(key, msg)
    }
}
