/*
 * Base for paywall page view holders: subclasses supply colour decorators and bind the data, while
 * this class builds the styled texts. Link text comes from string resources, with ClickableSpans
 * coloured by a TermsAndPrivacyDecorator. Price text is tinted with the price decorator, and plan
 * titles are formatted from SelectionUi fields. System bar insets become guideline offsets so that
 * content clears the bars.
 */
package org.cyridex.aiart.presentation.features.banners.adapter.pages.banner

import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.Guideline
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.recyclerview.widget.RecyclerView
import org.cyridex.aiart.presentation.features.banners.model.SelectionUi
import org.cyridex.aiart.presentation.uikit.util.TextUi
import org.cyridex.aiart.presentation.uikit.util.extensions.toCharSequence

/** A paywall page: its colours and the texts and links it builds from the page's plans. */
abstract class BaseBannerPageViewHolder<T>(itemView: View) : RecyclerView.ViewHolder(itemView) {

    interface ITextDecorator {
        val textAllCaps: Boolean
        val textColor: Int
    }

    interface IPriceTextDecorator {
        val priceColor: Int
    }

    class TermsAndPrivacyDecorator(val linksColor: Int, val boldNameOfApp: Boolean = false)

    class CancelAnytimeDecorator(val cancelAnytimeColor: Int, val boldCancelAnytimeText: Boolean)

    protected abstract val textDecorator: ITextDecorator
    protected abstract val priceTextDecorator: IPriceTextDecorator
    protected abstract val termsAndPrivacyDecorator: TermsAndPrivacyDecorator
    /**
     * Null unless a page overrides it.
     */
    protected open val cancelAnytimeDecorator: CancelAnytimeDecorator? = null

    protected val context: Context get() = itemView.context

    abstract fun bind(data: T)

    protected fun setupSystemBarsGuidelines(guidelineStatusBar: Guideline, guidelineNavigationBar: Guideline) {
        // The status bar height becomes the top guideline offset and the navigation bar height the
        // bottom one. For example, a 24 px status bar starts the top guideline 24 px down. The
        // insets are returned unconsumed for the children.
        ViewCompat.setOnApplyWindowInsetsListener(itemView) { _, insets ->
            val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            guidelineStatusBar.setGuidelineBegin(bars.top)
            guidelineNavigationBar.setGuidelineEnd(bars.bottom)
            insets
        }
    }

    /**
     * JvmName keeps this method from clashing on the JVM with the extension below, which compiles
     * to the same signature.
     */
    @JvmName("applyTextStylesTo")
    protected fun applyTextStyles(view: TextView) = view.applyTextStyles()

    protected fun TextView.applyTextStyles() {
        isAllCaps = textDecorator.textAllCaps
        setTextColor(textDecorator.textColor)
    }

    protected fun buildLinkText(@StringRes textRes: Int, listener: () -> Unit): CharSequence {
        val text = context.getString(textRes)
        // The whole string becomes one link in the default terms and privacy style.
        return SpannableString(text).apply { setLink(0, text.length, listener) }
    }

    /** [fullText] takes the link words (the map's keys) as its arguments, in order. */
    protected fun buildLinksByOneText(
        decorator: TermsAndPrivacyDecorator,
        @StringRes fullText: Int,
        clickListeners: Map<Int, () -> Unit>,
    ): CharSequence {
        // Keys become the words in map iteration order and fill the format arguments in that same
        // order.
        val words = clickListeners.keys.map { context.getString(it) }
        val text = SpannableString(context.getString(fullText, *words.toTypedArray()))
        // Values are walked in the same order, so each index pairs a listener with its key's word.
        clickListeners.values.forEachIndexed { index, listener ->
            val start = text.indexOf(words[index])
            if (start >= 0) text.setLink(start, start + words[index].length, listener, decorator)
        }
        return text
    }

    /**
     * With a trial, the title gets trialDays as its argument; otherwise it gets none.
     */
    protected fun SelectionUi.mainMessage(hasTrial: Boolean): CharSequence =
        if (hasTrial) title.format(trialDays) else title.format()

    protected fun SelectionUi.mainMessageStaticWithSubPrice(): CharSequence = title.format(trialDays)

    protected fun SelectionUi.price(): CharSequence {
        // With a priceHint, the price is put into that string; otherwise it is shown bare. The
        // whole result takes priceColor.
        val text = priceHint?.let { context.getString(it, price) } ?: price
        return SpannableString(text).apply {
            setSpan(ForegroundColorSpan(priceTextDecorator.priceColor), 0, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    protected fun SelectionUi.subPrice(): CharSequence = context.getString(priceSubtitleHint, priceSubtitle)

    /**
     * Arguments only apply to a TextId; any other TextUi is converted without them.
     */
    private fun TextUi.format(vararg args: Any): CharSequence =
        if (this is TextUi.TextId) context.getString(text, *args) else toCharSequence(context)

    private fun SpannableString.setLink(
        start: Int,
        end: Int,
        listener: () -> Unit,
        decorator: TermsAndPrivacyDecorator = termsAndPrivacyDecorator,
    ) {
        setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = listener()

            override fun updateDrawState(ds: TextPaint) {
                ds.color = decorator.linksColor
                ds.isUnderlineText = true
                // Every link drawn with this decorator is underlined in linksColor, and it is also
                // bold when boldNameOfApp is set.
                if (decorator.boldNameOfApp) ds.typeface = Typeface.DEFAULT_BOLD
            }
        }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
}
