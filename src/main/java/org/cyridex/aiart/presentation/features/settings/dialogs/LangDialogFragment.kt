/*
 * Shows a single-choice language picker and reports the outcome to the caller through fragment
 * results under the Language key. The caller passes the current language as an ordinal via
 * buildArgs, and onCreateDialog turns that ordinal into a LangUi entry to preselect a row. Tapping
 * a row converts the chosen LangUi back to Lang and sends it as an OK result, while Cancel sends a
 * cancel result.
 */
package org.cyridex.aiart.presentation.features.settings.dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultCancel
import org.cyridex.aiart.presentation.core.extensions.setFragmentResultOkWithData
import org.cyridex.aiart.presentation.core.navigation.FragmentResult
import org.cyridex.aiart.presentation.features.settings.LangUi
import org.cyridex.aiart.presentation.features.settings.R

class LangDialogFragment : DialogFragment() {

    companion object {
        const val KEY_SELECTED_POSITION = "key_selected_lang_position"

        /**
         * Stores the Lang ordinal, which onCreateDialog uses as an index into LangUi.values(), so
         * both enums must list their entries in the same order; an ordinal of 4 preselects
         * LangUi.values()[4].
         */
        fun buildArgs(lang: Lang): Bundle = bundleOf(
            KEY_SELECTED_POSITION to lang.ordinal,
        )
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val langArray = LangUi.values()
        // requireArguments throws if no arguments were set, and a missing key makes getInt return
        // 0, which preselects the first entry.
        val selectedLangUi = LangUi.values()[requireArguments().getInt(KEY_SELECTED_POSITION)]
        val menuItems = langArray.map { getString(it.textRes) }

        val builder = MaterialAlertDialogBuilder(
            requireContext(),
            R.style.AiArt_Material3_AlertDialog,
        ).also {
            // The checked index comes from the same array that produced the labels, so label order
            // and selection stay aligned.
            it.setSingleChoiceItems(
                menuItems.toTypedArray(), langArray.indexOf(
                    selectedLangUi
                )
            ) { action, whichItem ->
                val selectedItemUi = langArray.getOrNull(whichItem) ?: return@setSingleChoiceItems
                // Tapping a single-choice item does not close the dialog by itself, so it is
                // dismissed here before the result is sent.
                action.dismiss()

                setFragmentResultOkWithData(
                    fragmentResultKey = FragmentResult.Key.Language,
                    result = selectedItemUi.toDomain(),
                )
            }

            it.setNegativeButton(R.string.common_ui_btn_cancel) { action, _ ->
                action.dismiss()

                setFragmentResultCancel(
                    fragmentResultKey = FragmentResult.Key.Language,
                )
            }
        }
        return builder.create()
    }

    /**
     * Because the when is exhaustive, adding a LangUi entry without a mapping here stops
     * compilation.
     */
    private fun LangUi.toDomain() = when (this) {
        LangUi.EN -> Lang.EN
        LangUi.DE -> Lang.DE
        LangUi.ES -> Lang.ES
        LangUi.PT -> Lang.PT
        LangUi.FR -> Lang.FR
        LangUi.JA -> Lang.JA
        LangUi.IT -> Lang.IT
        LangUi.KO -> Lang.KO
        LangUi.HI -> Lang.HI
        LangUi.TH -> Lang.TH
        LangUi.TR -> Lang.TR
        LangUi.AR -> Lang.AR
    }
}
