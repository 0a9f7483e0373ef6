/*
 * Packs many unrelated one-argument callbacks into one function object: the integer kind picks the
 * behavior, and target is the captured value that behavior acts on. invoke(Any?) switches on kind
 * and casts both the argument and the target to the types that kind expects. Some kinds do their
 * work inline; others forward to the overloads for Throwable, DrawScope or MemberDescriptor, which
 * switch on the same kind again. Nothing checks that a kind was built with a matching target type,
 * so a mismatch fails with ClassCastException at the first cast. Kinds with no case, such as 2, 13
 * or anything above 28, fall to the last branch and take the MemberDescriptor path.
 */
package app.dispatch2

import androidx.work.r_2
import app.builtins.BuiltInsFilter
import app.builtins.ClassMapping
import app.cache.DiskCache
import app.channels.SignalChannel
import app.collections.CollectionUtils
import app.collections.ListUtils
import app.compose.drawing.LayoutLine
import app.compose.drawing.SlotHandle
import app.compose.drawing.SlotRegistry
import app.compose.view.FrameScheduler
import app.compose.view.HostAdapter
import app.compose.view.HostView
import app.concurrent.TaskFuture
import app.coroutines.Completion
import app.declarations.Declaration
import app.deeplink.DeepLink
import app.deeplink.QueryParam
import app.descriptors.ClassDeclaration
import app.descriptors.MemberDescriptor
import app.descriptors.MemberKind
import app.descriptors.ModuleDeclaration
import app.drawscope.DrawScope
import app.effects.DisposeAction
import app.flow.FileStore
import app.flow.FinalState
import app.functional.InputEvent
import app.graphics.Colors
import app.graphics.Compositing
import app.graphics.DrawCanvas
import app.graphics.LayerModifier
import app.graphics.LayerScope
import app.graphics.OverlayImage
import app.graphics.OverlayPath
import app.input.EventSink
import app.jobs.JobEntry
import app.jobs.JobHandle
import app.jobs.JobOwner
import app.jobs.JobRunner
import app.layout.Coordinator
import app.layout.CoordinatorCallbacks
import app.layout.LineCalculator
import app.layout.LineProvider
import app.layout.NodeOwners
import app.mapping.SignatureTable
import app.naming.DescriptorNames
import app.pending.WaitState
import app.properties.PropertyHolder
import app.properties.PropertyReceiver
import app.properties.PropertyWriters
import app.reflection.ReflectedClass
import app.render.RenderNode
import app.render.RenderScope
import app.runtime.Casts
import app.signatures.Signatures
import app.tasks.DrawTask
import app.text.TypefaceRequest
import app.text.TypefaceResolver
import app.text.TypefaceResult
import app.types.TypeProvider
import app.unit.Density
import kotlin.jvm.internal.Lambda
import java.io.IOException
import java.lang.reflect.Method
import java.util.concurrent.CancellationException

/**
 * Both fields are fixed at construction, and the arity passed to Lambda is 1 to match Function1.
 */
class SwitchLambda(@JvmField val target: Any?, @JvmField val kind: Int) : Lambda<Any?>(1) ,
    Function1<Any?, Any?> {

    /**
     * Predicate kinds return a Boolean, action kinds return Unit, and kinds 9, 12 and 27 return a
     * built or resolved value.
     */
    override fun invoke(p1: Any?): Any? {
        // Holds the result for kinds 5 and 28 and starts false, so any path that never sets it
        // answers false.
        var z = false
        val d = this.target
        when (this.kind) {
            // Kind 0 hands the captured event to the node in the argument and always reports true.
            0 -> {
                (p1 as DispatchNode).dispatch(d as DispatchEvent)
                return true
            }
            // Kind 1 copies every layer property from the modifier to the scope. Most go through
            // setters, but four are written directly: rotationX, rotationY, cameraDistance and
            // compositingStrategy. Each of those sets its own dirty bit only when the value
            // actually changes: 256, 512, 2048 and 32768. For example, an unchanged rotationX
            // leaves dirtyFlags untouched.
            1 -> {
                val q_ = p1 as LayerScope
                val v_ = d as LayerModifier
                val p = v_.scaleX
                q_.setScaleX(p)
                q_.setScaleY(v_.scaleY)
                q_.setAlpha(v_.alpha)
                q_.setTranslationX(v_.translationX)
                q_.setTranslationY(v_.translationY)
                q_.setShadowElevation(v_.shadowElevation)
                val v = v_.rotationX
                if (q_.rotationX != v) {
                    q_.dirtyFlags = q_.dirtyFlags or 256
                    q_.rotationX = v
                }
                val w = v_.rotationY
                if (q_.rotationY != w) {
                    q_.dirtyFlags = q_.dirtyFlags or 512
                    q_.rotationY = w
                }
                q_.setRotationZ(v_.rotationZ)
                val y1 = v_.cameraDistance
                if (q_.cameraDistance != y1) {
                    q_.dirtyFlags = q_.dirtyFlags or 2048
                    q_.cameraDistance = y1
                }
                q_.setTransformOrigin(v_.transformOrigin)
                q_.setShape(v_.shape)
                q_.setClip(v_.clip)
                q_.setRenderEffect(v_.renderEffect)
                q_.setAmbientShadowColor(v_.ambientShadowColor)
                q_.setSpotShadowColor(v_.spotShadowColor)
                val i = v_.compositingStrategy
                // Compositing strategies are compared with Compositing.isSame instead of !=.
                if (!Compositing.isSame(q_.compositingStrategy, i)) {
                    q_.dirtyFlags = q_.dirtyFlags or 32768
                    q_.compositingStrategy = i
                }
                return Unit
            }
            // Kind 3 renders into the scope first, then calls the optional onRendered callback
            // with the same scope. A null callback is skipped.
            3 -> {
                val c_ = p1 as RenderScope
                val c_1 = d as RenderNode
                c_1.render(c_)
                val i = c_1.onRendered
                i?.invoke(c_)
                return Unit
            }
            // The nullable cast lets a null argument reach the Throwable overload.
            4 -> {
                invoke(p1 as Throwable?)
                return Unit
            }
            // Kind 5 tests a map entry. It disposes the entry's slot handle and returns true when
            // the key is not among the first activeSlotCount slotKeys. With activeSlotCount 3, a
            // key at index 5 or a missing key (index -1) is disposed, while a key at index 1 is
            // kept and gives false.
            5 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value as SlotHandle
                val h_ = d as SlotRegistry
                val i = h_.slotKeys.indexOf(key)
                if (i < 0 || i >= h_.activeSlotCount) {
                    value.dispose()
                    z = true
                }
                return z
            }
            // Kind 6 does nothing for inactive providers. Dirty lines are refreshed before
            // lineValues is read, so the values are current. Each value is added at the provider's
            // own coordinator. The loop then walks the chain from the next coordinator up to, but
            // excluding, the calculator's provider coordinator. The chain must reach that
            // coordinator before next is null, or the !! throws.
            6 -> {
                val b_ = p1 as LineProvider
                if (b_.isActive()) {
                    if (b_.lines().dirty) {
                        b_.refreshLines()
                    }
                    val i = b_.lines().lineValues
                    val a_ = d as LineCalculator
                    for (entry in i.entries) {
                        LineCalculator.addLine(a_, entry.key as LayoutLine, (entry.value as Number).toInt(), b_.coordinator())
                    }
                    var m: Coordinator = b_.coordinator().next!!
                    while (m != a_.provider.coordinator()) {
                        for (a_1 in a_.linesOf(m).keys) {
                            LineCalculator.addLine(a_, a_1, a_.positionOf(m, a_1), m)
                        }
                        m = m.next!!
                    }
                }
                return Unit
            }
            // Kind 7 forwards the input event to the sink and always reports it handled.
            7 -> {
                (d as EventSink).handle(p1 as InputEvent)
                return true
            }
            // Kind 8 draws only when the node is attached. It draws inside observeReads, so state
            // read while drawing through DrawTask is tracked against onLayerInvalidated.
            // drawSkipped records whether this pass drew.
            8 -> {
                val canvas = p1 as DrawCanvas
                val e0_ = d as Coordinator
                if (e0_.node.isAttached()) {
                    val snapshotObserver = (NodeOwners.ownerOf(e0_.node) as HostView).snapshotObserver
                    Coordinator.sharedScope
                    snapshotObserver.observeReads(e0_, CoordinatorCallbacks.onLayerInvalidated, DrawTask(14, e0_, canvas))
                    e0_.drawSkipped = false
                } else {
                    e0_.drawSkipped = true
                }
                return Unit
            }
            // Kind 9 ignores its argument and returns a new DisposeAction bound to the adapter.
            9 -> {
                val w0_ = d as HostAdapter
                return DisposeAction(w0_, 4)
            }
            // The compareAndSet lets only the call that flips pending from false to true offer to
            // the channel. Later calls do nothing while pending stays true.
            10 -> {
                if (FrameScheduler.pending.compareAndSet(false, true)) {
                    (d as SignalChannel).offer(Unit)
                }
                return Unit
            }
            // Kind 11 writes the holder's current value into the receiver.
            11 -> {
                PropertyWriters.write(p1 as PropertyReceiver, (d as PropertyHolder).value)
                return Unit
            }
            // Kind 12 resolves a copy of the request whose first field is null and whose weight,
            // style, synthesis and cacheKey are kept. It returns the value of the result.
            12 -> {
                val v_ = p1 as TypefaceRequest
                val h_ = d as TypefaceResolver
                val b1 = v_.weight
                return (h_.resolve(TypefaceRequest(null, b1, v_.style, v_.synthesis, v_.cacheKey)) as TypefaceResult).value
            }
            14 -> {
                val c_ = p1 as Density
                (d as androidx.compose.ui.node.a_2).U(c_)
                return Unit
            }
            15 -> {
                invoke(p1 as Throwable?)
                return Unit
            }
            // Kind 16 returns true when s is not used as a name anywhere in the link: the fragment
            // args, the path args, or the argNames of every query param. For query params with
            // names a and b, path args [id] and no fragment args, "id" gives false and "x" gives
            // true.
            16 -> {
                val s = p1 as String
                val y_ = d as DeepLink
                val d1 = y_.pathArgs
                val iterable = (y_.queryParams.value as Map<*, *>).values
                val list = java.util.ArrayList<Any?>()
                for (v_ in iterable) {
                    CollectionUtils.addAll((v_ as QueryParam).argNames, list)
                }
                val list1 = ListUtils.plus(list, d1)
                return !ListUtils.plus((y_.fragmentArgs.value as List<*>), list1).contains(s)
            }
            // Reference identity, not equals, decides whether the entry belongs to this owner.
            17 -> {
                val b_ = p1 as JobEntry
                return b_.owner === d as JobOwner
            }
            // The Throwable overload switches on kind again to pick the handling for these four
            // kinds.
            18, 19, 20, 21 -> {
                invoke(p1 as Throwable?)
                return Unit
            }
            // Kind 22 records only that some IOException happened; the exception itself is not
            // kept.
            22 -> {
                val e = p1 as IOException
                (d as DiskCache).hasErrors = true
                return Unit
            }
            // Kind 23 never returns normally: after Casts.verify on the argument, it throws
            // NullPointerException.
            23 -> {
                Casts.verify(p1)
                throw NullPointerException()
            }
            24, 25 -> {
                invoke(p1 as DrawScope)
                return Unit
            }
            26 -> {
                return matches(p1 as MemberDescriptor)
            }
            // Kind 27 builds an array-of-string type from the module's built-ins, using the
            // element type supplied by the target provider.
            27 -> {
                val c_ = p1 as ModuleDeclaration
                val e_ = c_.builtIns().arrayTypeOf((d as TypeProvider).stringType())
                return e_
            }
            // Kind 28 keeps every non-synthetic method of a non-enum class. For an enum it also
            // drops the compiler-style values() with no parameters and valueOf(String). So
            // values(int) and valueOf(Class, String) give true, while a synthetic method always
            // gives false.
            28 -> {
                val method = p1 as Method
                if (!method.isSynthetic) {
                    if ((d as ReflectedClass).jClass.isEnum) {
                        val name = method.name
                        if (name == "values") {
                            val parameterTypes = method.parameterTypes
                            if (parameterTypes.isNotEmpty()) {
                                z = true
                            }
                        } else if (name != "valueOf" || !java.util.Arrays.equals(
                                method.parameterTypes,
                                arrayOf<java.lang.Class<String>>(String::class.java)
                            )
                        ) {
                            z = true
                        }
                    } else {
                        z = true
                    }
                }
                return z
            }
            else -> {
                // Unlisted kinds reach the else branch of matches, which ignores the descriptor.
                return matches(p1 as MemberDescriptor)
            }
        }
    }

    /**
     * A null e means normal completion. Kinds 18, 19, 21 and the else branch act the same whatever
     * e is.
     */
    fun invoke(e: Throwable?) {
        when (this.kind) {
            // The waiter is cancelled with e as the cause and then cleared, so a repeat call finds
            // null and cancels nothing.
            4 -> {
                val d = this.target as WaitState
                val d1 = d.waiter
                d1?.cancel(e)
                d.waiter = null
                return
            }
            // A FinalState is published only on failure, but the store's path is removed from
            // activeFiles in every case, under the shared lock.
            15 -> {
                if (e != null) {
                    (this.target as FileStore).stateFlow.update(FinalState(e))
                }
                val k1 = FileStore.activeFilesLock
                val d = this.target as FileStore
                synchronized(k1) {
                    FileStore.activeFiles.remove(d.storeFile().absolutePath)
                }
                return
            }
            18 -> {
                ((this.target as JobHandle).job as Completion).complete(null)
                return
            }
            19 -> {
                (this.target as JobRunner).finish(null)
                return
            }
            // Kind 20 mirrors the outcome onto b. Normal completion requires b to be done already,
            // or it throws IllegalArgumentException. A CancellationException cancels b with
            // interruption. Any other failure stores its cause when present, so a wrapper around
            // an IOException stores the IOException.
            20 -> {
                val d = this.target as r_2
                val b1 = d.b
                if (e == null) {
                    if (!b1.isDone()) {
                        throw IllegalArgumentException("Failed requirement.".toString())
                    }
                } else if (e is CancellationException) {
                    b1.cancel(true)
                } else {
                    b1.setFailure(e.cause ?: e)
                }
                return
            }
            21 -> {
                (this.target as TaskFuture).cancel(false)
                return
            }
            else -> {
                (this.target as TaskFuture).cancel(false)
                return
            }
        }
    }

    /**
     * Kind 24 draws an image and kind 25 or any other kind draws a path, all with Colors.OVERLAY
     * and the same trailing arguments.
     */
    fun invoke(h_: DrawScope) {
        when (this.kind) {
            24 -> {
                androidx.compose.ui.graphics.a_2.m(h_, this.target as OverlayImage, Colors.OVERLAY, 7, 28)
                return
            }
            25 -> {
                DrawScope.drawPathWithDefaults(h_, this.target as OverlayPath, Colors.OVERLAY, null, 7, 28)
                return
            }
            else -> {
                DrawScope.drawPathWithDefaults(h_, this.target as OverlayPath, Colors.OVERLAY, null, 7, 28)
                return
            }
        }
    }

    /**
     * Kind 26 casts the containing declaration to ClassDeclaration, so a member whose container is
     * not a class throws instead of answering false.
     */
    fun matches(d_: MemberDescriptor): Boolean {
        when (this.kind) {
            26 -> {
                var z: Boolean
                if (d_.kind == MemberKind.DECLARATION) {
                    val r_ = this.target as BuiltInsFilter
                    r_.javaClass
                    val m_ = d_.containingDeclaration()
                    val g_ = m_ as ClassDeclaration
                    val e_ = DescriptorNames.fqNameOf(g_)
                    z = ClassMapping.mutableToReadOnly.containsKey(e_)
                } else {
                    z = false
                }
                return z
            }
            else -> {
                // The result depends only on whether the target's signature is a key in
                // SignatureTable.known, not on the descriptor passed in.
                return SignatureTable.known.containsKey(Signatures.signatureOf(this.target as Declaration))
            }
        }
    }

}
