/*
 * Fills its node's area with a color and then a brush, then draws the node's content on top. A
 * rectangle shape fills the whole area directly. Any other shape is turned into an outline, which
 * is stored with the size, layout direction and shape it was built from. The next draw rebuilds
 * the outline only when one of those three has changed, and otherwise reuses cachedOutline.
 */
package components

import drawing.ContentScope
import drawing.DrawHelpers
import drawing.DrawStyles
import geometry.CornerRadii
import geometry.PackedSize
import graphics.Colors
import graphics.FillBrush
import graphics.OutlineShape
import graphics.PathOutline
import graphics.RectOutline
import graphics.RoundedOutline
import graphics.ShapeOutline
import graphics.Shapes
import modifiers.ModifierNode
import nodes.DrawNode
import runtime.ComposeHelpers
import units.LayoutDir

/**
 * Draws a background color and brush in the node's shape, reusing the last outline
 * while size, layout direction and shape stay the same.
 */
class ShapedPainter : ModifierNode(), DrawNode {
   /**
    * Colors.UNSPECIFIED skips the color fill on both paths.
    */
   @JvmField var color: Long = 0L

   /**
    * Null skips the brush fill.
    */
   @JvmField var brush: FillBrush? = null

   /**
    * Passed only to the brush draws; the color fills do not take it.
    */
   @JvmField var alpha: Float = 0.0f

   /**
    * Checked by identity against Shapes.RECTANGLE, but by equality against lastShape when deciding
    * whether to rebuild.
    */
   @JvmField var shape: OutlineShape? = null

   /**
    * Null until the first non-rectangle draw, which forces the first outline to be built.
    */
   @JvmField var lastSize: PackedSize? = null

   @JvmField var lastLayoutDirection: LayoutDir? = null

   /**
    * Read only once lastSize is non-null, and both are written together at the end of the
    * non-rectangle path.
    */
   @JvmField var cachedOutline: ShapeOutline? = null

   @JvmField var lastShape: OutlineShape? = null

   override fun draw(scope: ContentScope) {
      if (shape === Shapes.RECTANGLE) {
         if (!Colors.equal(color, Colors.UNSPECIFIED)) {
            DrawHelpers.fillColor(scope, color, 0L, 0L, 0.0f, null, 126)
         }
         val brush = this.brush
         if (brush != null) {
            DrawHelpers.fillBrush(scope, brush, 0L, 0L, alpha, null, 118)
         }
      } else {
         val size = scope.getSize_NH_jbRc()
         val lastSize = this.lastSize
         val outline: ShapeOutline
         // A change in any of the three triggers a rebuild, so a resize from 100x50 to 120x50
         // rebuilds even with the same shape.
         if (lastSize !is PackedSize || size != lastSize.packedValue || scope.layoutDirection != lastLayoutDirection || lastShape != shape) {
            outline = shape!!.createOutline(scope.getSize_NH_jbRc(), scope.layoutDirection, scope)
         } else {
            outline = cachedOutline!!
         }

         if (!Colors.equal(color, Colors.UNSPECIFIED)) {
            androidx.compose.ui.graphics.a_2.m(scope, outline, color, 0, 60)
         }

         val brush = this.brush
         if (brush != null) {
            val alpha = this.alpha
            val fill = DrawStyles.fill
            when (outline) {
               is RectOutline -> {
                  val bounds = outline.bounds
                  scope.drawRect_AsUm42w(brush, ComposeHelpers.offset(bounds.left, bounds.top), ComposeHelpers.size(bounds.width(), bounds.height()), alpha, fill, null, 3)
               }
               is RoundedOutline -> {
                  val path = outline.path
                  if (path == null) {
                     val round = outline.roundBounds
                     // Only the top-left horizontal radius is used, applied to both axes of every
                     // corner, so this branch always draws uniform corners.
                     val radius = CornerRadii.x(round.topLeftRadius)
                     val top = round.top
                     scope.drawRoundRect_ZuiqVtQ(brush, ComposeHelpers.offset(round.left, top), ComposeHelpers.size(round.width(), round.height()), ComposeHelpers.cornerRadius(radius, radius), alpha, fill, null, 3)
                  } else {
                     scope.drawPath_GBMwjPU(path, brush, alpha, fill, null, 3)
                  }
               }
               is PathOutline -> {
                  scope.drawPath_GBMwjPU(outline.path, brush, alpha, fill, null, 3)
               }
            }
         }

         // The cache is refreshed after every non-rectangle draw, including reuse, so it always
         // matches the last draw.
         cachedOutline = outline
         this.lastSize = PackedSize(scope.getSize_NH_jbRc())
         lastLayoutDirection = scope.layoutDirection
         lastShape = shape
      }

      // Runs on both paths, so child content always lands above the fills.
      scope.drawContent()
   }
}
