/*
 * Declares a Koin module that creates InputPromptViewModel from caller-passed InputPromptArgs and
 * dependencies resolved from the graph.
 */
package org.cyridex.aiart.input_prompt.di

import org.cyridex.aiart.input_prompt.InputPromptViewModel
import org.cyridex.aiart.presentation.core.global_args.InputPromptArgs
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.qualifier.named
import org.koin.dsl.module

val inputPromptModule = module {
    // Callers must pass the args through parametersOf, and each named qualifier needs a matching
    // definition, or creation fails.
    viewModel { (args: InputPromptArgs) ->
        InputPromptViewModel(
            args,
            get(),
            get(),
            get(),
            get(named("TYPE_POSITIVE")),
            get(named("TYPE_NEGATIVE")),
            get(named("TYPE_RISKY")),
            get(),
        )
    }
}
