/*
 * Holds the full argument list of one call so it can be replayed with a new Composer. Only the
 * change flags are recomputed, and every other argument passes through unchanged.
 */
package components

import graphics.TintFilter
import kotlin.jvm.internal.Lambda
import layout.ContentScaling
import modifiers.ContentAlignment
import modifiers.ElementModifier
import painting.ImagePainter
import runtime.ComposeHelpers
import runtime.Composer

/** Restart lambda that calls the image composable again with the arguments it captured. */
class SavedArgsComposable(
   @JvmField val painter: ImagePainter,
   @JvmField val contentDescription: String?,
   @JvmField val modifier: ElementModifier,
   @JvmField val alignment: ContentAlignment,
   @JvmField val contentScale: ContentScaling,
   @JvmField val alpha: Float,
   @JvmField val colorFilter: TintFilter?,
   @JvmField val changedFlags: Int,
   @JvmField val defaultFlags: Int
) : Lambda<Unit>(2), Function2<Composer, Int, Unit> {

   override fun invoke(composer: Composer, changed: Int) {
      // The lowest bit is forced on before updateChangedFlags. The changed parameter of invoke is
      // not used, and defaultFlags is forwarded as captured.
      val updatedFlags = ComposeHelpers.updateChangedFlags(changedFlags or 1)
      androidx.compose.foundation.a_2.b(painter, contentDescription, modifier, alignment, contentScale, alpha, colorFilter, composer, updatedFlags, defaultFlags)
   }
}
