/*
 * One Function1 class holds three captured values, amount, subject and context, and reads them as
 * different types depending on variant. Variant 1 advances a fling state by one frame and passes
 * the value change to the context callback. Variant 2 feeds an animation frame into a scroll
 * consumer, limited by amount. Variant 3 draws content and then an image shifted horizontally by
 * amount. Variant 4 starts an animation toward amount when the value differs, and variant 5 and
 * every other value fill a ZoomUpdate through applyRangeValueAnimation. If the captured objects do
 * not match the variant's expected types, the casts throw ClassCastException.
 */
package components

import anchors.ZoomAnchor
import android.graphics.PointF
import android.view.ScaleGestureDetector
import animation.AnimatedValue
import animation.AnimationFrame
import animation.FloatVector
import coroutines.Launcher
import drawing.ContentScope
import drawing.DrawHelpers
import drawing.ScopeContext
import effects.AnimateToTask
import effects.NoOpDisposable
import geometry.Offsets
import gestures.ScaleHandler
import graphics.ImageSource
import graphics.TintFilter
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong
import scrolling.FlingState
import scrolling.ScrollConsumer
import tasks.TaskScope
import zoom.ZoomUpdate

/** Shared lambda class; [variant] selects which body runs. */
class AnimationUpdateLambda : Lambda<Any?>, Function1<Any?, Any?> {
   /**
    * Fixed at construction and chooses the branch in both invoke and applyRangeValueAnimation.
    */
   @JvmField val variant: Int
   @JvmField val amount: Float
   @JvmField val subject: Any?
   @JvmField val context: Any?

   constructor(amount: Float, subject: Any?, context: Any?, variant: Int) : super(1) {
      this.variant = variant
      this.amount = amount
      this.subject = subject
      this.context = context
   }

   /**
    * Differs from the first constructor only in parameter order, and both set the same four
    * fields.
    */
   constructor(subject: Any?, amount: Float, context: Any?, variant: Int) : super(1) {
      this.variant = variant
      this.subject = subject
      this.amount = amount
      this.context = context
   }

   /**
    * Variant 5 sets a zoom to amount around the PointF in context and the ZoomAnchor subject,
    * which may be null, and marks it as not from a gesture. Every other variant takes its anchor
    * from a ScaleHandler and its focus from a ScaleGestureDetector, and marks the update as
    * gesture-driven.
    */
   fun applyRangeValueAnimation(update: ZoomUpdate) {
      when (variant) {
         5 -> {
            update.scale = amount
            update.scaleChanged = true
            val anchor = subject as ZoomAnchor?
            update.anchorOffset = null
            update.anchor = anchor
            update.fromGesture = false
            update.notifyChange = true
            val point = context as PointF
            update.focusX = point.x
            update.focusY = point.y
         }
         else -> {
            update.scale = amount
            update.scaleChanged = true
            val anchor = (subject as ScaleHandler).anchor
            update.anchorOffset = null
            update.anchor = anchor
            update.fromGesture = true
            update.notifyChange = true
            val detector = context as ScaleGestureDetector
            update.focusX = detector.focusX
            update.focusY = detector.focusY
         }
      }
   }

   @Suppress("UNCHECKED_CAST")
   override fun invoke(p1: Any?): Any? {
      when (variant) {
         1 -> {
            val frameTime = (p1 as Number).toLong()
            val state = subject as FlingState
            // Long.MIN_VALUE marks a state that has not seen a frame yet, and seeding it with the
            // current time makes the first elapsed time zero.
            if (state.lastFrameTime == Long.MIN_VALUE) {
               state.lastFrameTime = frameTime
            }
            val current = state.value
            val currentVector = FloatVector(current)
            val target = FlingState.TARGET
            // A zero scale plays the animation straight to its end.
            val playTime: Long = if (amount == 0.0f) {
               state.spec.durationNanos(FloatVector(current), target, state.velocity)
            } else {
               ((frameTime - state.lastFrameTime) / amount).roundToLong()
            }
            // A non-zero amount divides elapsed frame time to get play time, so 16,000,000 ns
            // since the last frame with amount 2 gives 8,000,000 ns. Each frame restarts the spec
            // from the current value toward TARGET.
            val newValue = (state.spec.valueFromNanos(playTime, currentVector, target, state.velocity) as FloatVector).value
            // Value and velocity both come from the pre-frame velocity. lastFrameTime then
            // advances so the next frame measures only its own interval.
            state.velocity = state.spec.velocityFromNanos(playTime, currentVector, target, state.velocity) as FloatVector
            state.lastFrameTime = frameTime
            // The callback receives the old value minus the new one, so going from 10 to 7 passes
            // 3.
            val delta = state.value - newValue
            state.value = newValue
            (context as Function1<Float, Any?>).invoke(delta)
            return Unit
         }
         2 -> {
            val frame = p1 as AnimationFrame
            // amount is a signed limit: the frame value is capped at amount when positive and
            // floored at it when negative, and a zero amount leaves clamped at 0.
            var clamped = 0.0f
            if (amount > 0.0f) {
               clamped = (frame.valueState.value as Number).toFloat().coerceAtMost(amount)
            } else if (amount < 0.0f) {
               clamped = (frame.valueState.value as Number).toFloat().coerceAtLeast(amount)
            }
            val consumed = subject as Ref.FloatRef
            // consumed holds the running total already offered, so only the step since the last
            // frame is passed on; a value of 30 with 20 consumed offers 10.
            val delta = clamped - consumed.element
            // The animation stops when the consumer takes a different amount than offered or the
            // value passed the limit; with a limit of 50, a value of 60 clamps to 50 and stops.
            if (delta != (context as ScrollConsumer).consume(delta) || clamped != (frame.valueState.value as Number).toFloat()) {
               frame.stop()
            }
            // The full offered delta is added even after partial consumption, so consumed ends
            // equal to clamped.
            consumed.element += delta
            return Unit
         }
         3 -> {
            val scope = p1 as ContentScope
            // Content is drawn first, so the image paints over it.
            scope.drawContent()
            val image = subject as ImageSource
            val filter = context as TintFilter?
            val drawContext = scope.drawContext as ScopeContext
            // Size and canvas state are saved here and restored after the image, so the offset
            // does not carry over to later drawing in the scope.
            val previousSize = drawContext.size()
            drawContext.canvas().save()
            val transform = drawContext.transform
            transform.offsetBy(amount, 0.0f)
            val pivot = Offsets.origin
            val canvas = (transform.context as ScopeContext).canvas()
            canvas.translate(Offsets.x(pivot), Offsets.y(pivot))
            canvas.applyTransform()
            canvas.translate(-Offsets.x(pivot), -Offsets.y(pivot))
            DrawHelpers.drawImageSource(scope, image, filter)
            drawContext.canvas().restore()
            drawContext.setSize(previousSize)
            return Unit
         }
         4 -> {
            val animated = subject as AnimatedValue
            if ((animated.valueState.value as Number).toFloat() != amount) {
               // Nothing is launched when the value already equals amount.
               Launcher.launch(context as TaskScope, null, null, AnimateToTask(animated, amount, null), 3)
            }
            // A new NoOpDisposable is returned whether or not a task was launched.
            return NoOpDisposable()
         }
         5 -> {
            // Variant 5 and all other variants share this call, and the split between them happens
            // inside applyRangeValueAnimation.
            applyRangeValueAnimation(p1 as ZoomUpdate)
            return Unit
         }
         else -> {
            applyRangeValueAnimation(p1 as ZoomUpdate)
            return Unit
         }
      }
   }
}
