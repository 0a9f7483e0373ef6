/*
 * Routes each emitted value through one of nine branches, kinds 0 to 7 plus a catch-all, and casts
 * state and target to the types that branch needs. Kind 0 sets or animates an offset holder, kind
 * 1 tracks interaction events and launches animations, and kinds 2 and 4 forward to helper calls.
 * Kind 3 logs and switches context, kind 5 wraps a preference in SettingsState, kind 6 pairs
 * values with indexes and kind 7 emits START once. Any other kind turns ad events into states and
 * reloads the banner. If state or target does not fit the kind, the first cast throws
 * ClassCastException.
 */
package app.pririlio

import V2.Q0_2
import V2.a1_2
import V2.b1_2
import banner.AdState
import banner.BannerPresenter
import adevent.Closed
import adevent.Dismissed
import banner.LoadFailed
import adevent.Loaded
import adevent.Released
import adevent.Shown
import adevent.Unavailable
import adholder.AdStateHolder
import adstate.ClosedState
import adstate.LoadedState
import adstate.ShownState
import adstate.UnavailableState
import android.util.Log
import flowutil.emitFailure
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import settings.SettingsKeys
import settings.SettingsState
import x.q0_2

/** Collects values in one of several ways, chosen by [kind]. */
class MultiplexCollector(
    private val kind: Int,
    private val state: Any?,
    private val target: Any?
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // kind is fixed when the collector is built, so every value one instance receives takes
        // the same branch.
        when (kind) {
            0 -> {
                // The new value and the holder's current value are both unwrapped to the raw
                // packed form that R.v_2.H0 and i0.d_2.e read.
                val textValue = (value as i0.d_2).a
                val field = state as x.d_2
                val currentRaw = (field.d() as i0.d_2).a
                // The collector animates only when both offsets pass R.v_2.H0 and their i0.d_2.e
                // components differ. Otherwise the new value is written directly, so a current
                // offset that fails H0 is replaced without animation.
                val shouldAnimate = R.v_2.H0(currentRaw) && R.v_2.H0(textValue) &&
                        i0.d_2.e(currentRaw) != i0.d_2.e(textValue)
                if (shouldAnimate) {
                    (target as CoroutineScope).launch {
                        AnimateOffsetJob(field, textValue)(this)
                    }
                } else {
                    field.e(i0.d_2(textValue))
                }
            }
            // q_2 events go to O.u_2.d with the scope, and r_2 and p_2 go to O.u_2.f with their a
            // field. Every other type updates the list tracker.f.
            1 -> {
                val interaction = value as B.l_2
                when (interaction) {
                    is B.q_2 -> (state as O.u_2).d(
                        interaction, target as CoroutineScope
                    )
                    is B.r_2 -> (state as O.u_2).f(interaction.a)
                    is B.p_2 -> (state as O.u_2).f(interaction.a)
                    else -> {
                        val thumb = state as O.u_2
                        val s = target as CoroutineScope
                        val tracker = thumb.b
                        var changed = false
                        // Types i_2, f_2 and b_2 are appended to tracker.f, while j_2, g_2, c_2
                        // and a_2 remove the entry held in their a field. Any other type leaves
                        // changed false, and nothing more happens.
                        when (interaction) {
                            is B.i_2 -> {
                                tracker.f.add(interaction)
                                changed = true
                            }
                            is B.j_2 -> {
                                tracker.f.remove(interaction.a)
                                changed = true
                            }
                            is B.f_2 -> {
                                tracker.f.add(interaction)
                                changed = true
                            }
                            is B.g_2 -> {
                                tracker.f.remove(interaction.a)
                                changed = true
                            }
                            is B.b_2 -> {
                                tracker.f.add(interaction)
                                changed = true
                            }
                            is B.c_2 -> {
                                tracker.f.remove(interaction.a)
                                changed = true
                            }
                            is B.a_2 -> {
                                tracker.f.remove(interaction.a)
                                changed = true
                            }
                        }
                        if (changed) {
                            // The last element of tracker.f is the active entry. tracker.g holds
                            // the entry last acted on, so the code below runs only when the active
                            // entry differs from it.
                            val current = tracker.f.lastOrNull() as B.l_2?
                            if (tracker.g != current) {
                                if (current != null) {
                                    // oldEnergy depends on the type of the incoming event, not on
                                    // current. It reads field c, b or a of tracker.c's value for
                                    // i_2, f_2 or b_2, and it is 0F for removal events.
                                    val oldEnergy = when (interaction) {
                                        is B.i_2 -> (tracker.c.value as O.h_2).c
                                        is B.f_2 -> (tracker.c.value as O.h_2).b
                                        is B.b_2 -> (tracker.c.value as O.h_2).a
                                        else -> 0F
                                    }
                                    // A new active entry of type f_2 or b_2 gets a q0_2 spec built
                                    // with 45. Every other type uses O.v_2.a.
                                    val targetSpec = when (current) {
                                        is B.i_2 -> O.v_2.a
                                        is B.f_2 -> q0_2(
                                            45,
                                            x.C_2.d,
                                            2
                                        )
                                        is B.b_2 -> q0_2(
                                            45,
                                            x.C_2.d,
                                            2
                                        )
                                        else -> O.v_2.a
                                    }
                                    // O.z_2 is launched as its own coroutine in the scope, so emit
                                    // does not wait on the animation.
                                    s.launch(
                                        block = O.z_2(
                                            tracker,
                                            oldEnergy,
                                            targetSpec,
                                            null
                                        ) as suspend CoroutineScope.() -> Unit
                                    )
                                } else {
                                    // When the list has become empty, the spec depends on the
                                    // previous active entry: b_2 gets a q0_2 built with 150, and
                                    // every other type uses O.v_2.a.
                                    val oldAnimation = tracker.g
                                    val targetSpec = when (oldAnimation) {
                                        is B.i_2 -> O.v_2.a
                                        is B.f_2 -> O.v_2.a
                                        is B.b_2 -> q0_2(
                                            150,
                                            x.C_2.d,
                                            2
                                        )
                                        else -> O.v_2.a
                                    }
                                    s.launch(
                                        block = O.A_2(
                                            tracker,
                                            targetSpec,
                                            null
                                        ) as suspend CoroutineScope.() -> Unit
                                    )
                                }
                                // tracker.g is updated after the launch. The next event is then
                                // compared against this entry, so the same entry does not start a
                                // second animation.
                                tracker.g = current
                            }
                        }
                    }
                }
            }
            2 -> {
                // This branch only forwards state, target and value to Q0_2.b.
                Q0_2.b(
                    state as Q0_2,
                    target as V2.Q_2,
                    value as V2.H_2
                )
            }
            3 -> {
                val event = value as V2.c0_2
                // The log line is written only when o7.f_2.a is non-null and the Paging tag is
                // loggable at level 2, which is Log.VERBOSE.
                if (o7.f_2.a != null && Log.isLoggable("Paging", 2)) {
                    B1.a_2.i0(2, "Collected $event")
                }
                val accessor = state as W2.c_2
                // The b1_2 block runs in accessor.b's context, and emit suspends until the block
                // returns, so the next value is not collected before it finishes.
                withContext(
                    accessor.b,
                    b1_2(
                        event,
                        accessor,
                        target as a1_2,
                        null
                    ) as suspend CoroutineScope.() -> Any?
                )
            }
            // This branch only passes target and value to state's a.
            4 -> {
                (state as z3.e_2).a(
                    target as D3.r_2,
                    value as z3.c_2
                )
            }
            5 -> {
                // The entry stored under SettingsKeys.value is read as a nullable String and
                // emitted downstream inside SettingsState. The cast allows null, which is passed
                // on unchanged.
                val prefs = value as E1.g_2
                (state as FlowCollector<Any?>).emit(
                    SettingsState(
                        prefs.b(SettingsKeys.value) as String?
                    )
                )
            }
            6 -> {
                val downstream = state as FlowCollector<Any?>
                val index = target as Ref.IntRef
                // The counter is read and then incremented, so the first value gets index 0 and
                // the next gets 1. At Int.MAX_VALUE the increment wraps to negative, and the
                // following emit throws instead of pairing a negative index.
                val currentIndex = index.element++
                if (currentIndex < 0) {
                    throw ArithmeticException("Index overflow has happened")
                }
                downstream.emit(IndexedValue(currentIndex, value))
            }
            7 -> {
                // Any Number is truncated to Int before the START check.
                emitStart((value as Number).toInt())
            }
            else -> {
                // Loaded, Unavailable, Closed and Shown each emit the matching state. Released,
                // Dismissed and LoadFailed also or instead call loadBanner. Events not listed here
                // are ignored.
                when (val event = value as AdState) {
                    Loaded -> {
                        (state as AdStateHolder).states.emit(LoadedState)
                    }
                    Unavailable -> {
                        (state as AdStateHolder).states.emit(UnavailableState)
                    }
                    Closed -> {
                        (state as AdStateHolder).states.emit(ClosedState)
                    }
                    Shown -> {
                        (state as AdStateHolder).states.emit(ShownState)
                    }
                    // Released only reloads the banner and emits no state.
                    Released -> {
                        (target as BannerPresenter).loadBanner()
                    }
                    // Dismissed reloads the banner first and then emits ClosedState.
                    Dismissed -> {
                        (target as BannerPresenter).loadBanner()
                        (state as AdStateHolder).states.emit(ClosedState)
                    }
                    is LoadFailed -> {
                        val presenter = target as BannerPresenter
                        // After reloading, a null exception is reported as UnavailableState. A
                        // non-null exception is handed to emitFailure together with the same
                        // states flow.
                        presenter.loadBanner()
                        val error = event.exception
                        if (error == null) {
                            (state as AdStateHolder).states.emit(UnavailableState)
                        } else {
                            emitFailure(error, (state as AdStateHolder).states)
                        }
                    }
                    else -> {}
                }
            }
        }
    }

    /** Emits START once, the first time a positive count arrives. */
    @Suppress("UNCHECKED_CAST")
    suspend fun emitStart(index: Int) {
        // Zero and negative counts are ignored. For example, the sequence 0, 0, 2, 5 emits START
        // only on 2, because the flag in state stays true afterwards.
        if (index > 0) {
            val flag = state as Ref.BooleanRef
            if (!flag.element) {
                // The flag is set before START is emitted, so another call made while emit is
                // suspended sees true and does not send a second START.
                flag.element = true
                (target as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }
}
