/*
 * A three-argument composable lambda that builds a clickable modifier for a selectable element.
 * Inside a composer group it remembers one interaction source and reads the current indication
 * from its composition local. It then wraps the clickable modifier in semantics whose
 * SetFlagLambda writes `selected`. The start and end group calls must stay paired and nested, or
 * the composer's slot table falls out of step.
 */
package ui.compose

import functions.TriFunction

import indication.Indication
import indication.IndicationLocals

import interaction.MutableInteractionSource
import interaction.MutableInteractionSourceImpl

import kotlin.jvm.internal.Lambda

import modifier.BaseModifier
import modifier.Modifier

import platform.Inspection
import platform.withInspectorInfo

import runtime.Composer
import runtime.ComposerDefaults
import runtime.ComposerImpl

import semantics.Role
import semantics.semantics

class ClickableModifierFactory(
    val selected: Boolean,
    val enabled: Boolean,
    val role: Role?,
    val onClick: () -> Unit
) : Lambda<Any>(3), TriFunction<Any?, Any?, Any?, Any> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        val modifier = p1 as Modifier
        val composer = p2 as Composer
        (p3 as Number).toInt()
        val composerImpl = composer as ComposerImpl
        // Outer group, closed at the final endGroup. The inner remember group must close before
        // it.
        composerImpl.startGroup(-2124609672)
        val baseModifier = BaseModifier

        // Remembers one interaction source across recompositions
        composerImpl.startGroup(-492369756)
        var remembered: Any? = composerImpl.rememberedValue()
        // On the first composition the slot holds the empty marker, so a new source is created and
        // stored. Later recompositions get the same instance back.
        if (remembered == ComposerDefaults.empty) {
            remembered = MutableInteractionSourceImpl()
            composerImpl.updateRememberedValue(remembered)
        }
        composerImpl.endGroup(false)
        val interactionSource = remembered as MutableInteractionSource
        // The indication is read from the composition local each time this runs, so it follows the
        // nearest provided value.
        val indication = composerImpl.consume(IndicationLocals.localIndication) as Indication
        // The clickable modifier is built from enabled, role and onClick, then wrapped in
        // semantics. That semantics block writes `selected` through SetFlagLambda.
        val result = withInspectorInfo(
            baseModifier,
            Inspection.noInfo,
            semantics(
                androidx.compose.foundation.a_2.i(
                    baseModifier, interactionSource, indication,
                    enabled, role, onClick, 8
                ),
                false,
                SetFlagLambda(selected)
            )
        )
        composerImpl.endGroup(false)
        return result
    }
}
