/*
 * Builds the Koin module of use cases by handing its receiver to UseCasesModuleLambda.
 */
package org.cyridex.aiart.usecases.di

import org.koin.dsl.module

val useCasesModule = module { UseCasesModuleLambda.invoke(this) }
