/*
 * Declares the use-case bindings of the Koin dependency graph as one function over a Module. When
 * it is invoked, it first passes the same module to five helper functions and then binds each
 * use-case interface to its implementation. Every binding here is a factory, so each injection
 * builds a new instance. Each get() inside a definition resolves one constructor argument by its
 * expected type from the same graph. The three NSFW validators share one interface and differ only
 * by their named qualifiers, so callers must ask for them by those names.
 */
package org.cyridex.aiart.usecases.di

import kotlin.jvm.functions.Function1
import org.cyridex.aiart.usecases.cases.IGenerationCalculateHighlightWordsUseCase
import org.cyridex.aiart.usecases.cases.IGetFakeImagesUseCase
import org.cyridex.aiart.usecases.cases.IGetFreeGenerationLimitInRemoteConfigUseCase
import org.cyridex.aiart.usecases.cases.IGetNumberOfResultsUseCase
import org.cyridex.aiart.usecases.cases.IGetOnboardingImagesUseCase
import org.cyridex.aiart.usecases.cases.IGetOnboardingIsCompletedUseCase
import org.cyridex.aiart.usecases.cases.IMarkOnboardingAsShownUseCase
import org.cyridex.aiart.usecases.cases.IMonetizationPopupUseCase
import org.cyridex.aiart.usecases.cases.INetworkAvailableUseCase
import org.cyridex.aiart.usecases.cases.INsfwValidatorUseCase
import org.cyridex.aiart.usecases.cases.IRemoteConfigInitUseCase
import org.cyridex.aiart.usecases.cases.ITextValidationUseCase
import org.cyridex.aiart.usecases.cases.animation.IGetLottieAnimationFilePathUseCase
import org.cyridex.aiart.usecases.cases.avatars.welcome.IWelcomeAvatarsMarkAsShownUseCase
import org.cyridex.aiart.usecases.cases.avatars.welcome.IWelcomeAvatarsWasShownFlowUseCase
import org.cyridex.aiart.usecases.cases.avatars.welcome.IWelcomeAvatarsWasShownUseCase
import org.cyridex.aiart.usecases.cases.badges.IBadgeMarkAsShownUseCase
import org.cyridex.aiart.usecases.cases.badges.IBadgeVisibleFlowUseCase
import org.cyridex.aiart.usecases.cases.notifications.INotificationPermissionMarkAsShownUseCase
import org.cyridex.aiart.usecases.cases.notifications.INotificationPermissionWasShownUseCase
import org.cyridex.aiart.usecases.cases.styles.IGetStyleTextUseCase
import org.cyridex.aiart.usecases.cases.styles.IGetStyleUseCase
import org.cyridex.aiart.usecases.cases.GenerationCalculateHighlightWordsUseCase
import org.cyridex.aiart.usecases.cases.GetFakeImagesUseCase
import org.cyridex.aiart.usecases.cases.GetFreeGenerationLimitInRemoteConfigUseCase
import org.cyridex.aiart.usecases.cases.GetNumberOfResultsUseCase
import org.cyridex.aiart.usecases.cases.GetOnboardingImagesUseCase
import org.cyridex.aiart.usecases.cases.GetOnboardingIsCompletedUseCase
import org.cyridex.aiart.usecases.cases.MarkOnboardingAsShownUseCase
import org.cyridex.aiart.usecases.cases.MonetizationPopupUseCase
import org.cyridex.aiart.usecases.cases.NetworkAvailableUseCase
import org.cyridex.aiart.usecases.cases.NsfwNegativeValidationUseCase
import org.cyridex.aiart.usecases.cases.NsfwPositiveValidationUseCase
import org.cyridex.aiart.usecases.cases.NsfwRiskyValidationUseCase
import org.cyridex.aiart.usecases.cases.RemoteConfigInitUseCase
import org.cyridex.aiart.usecases.cases.TextValidationUseCase
import org.cyridex.aiart.usecases.cases.animation.GetLottieAnimationFilePathUseCase
import org.cyridex.aiart.usecases.cases.avatars.welcome.WelcomeAvatarsMarkAsShownUseCase
import org.cyridex.aiart.usecases.cases.avatars.welcome.WelcomeAvatarsWasShownFlowUseCase
import org.cyridex.aiart.usecases.cases.avatars.welcome.WelcomeAvatarsWasShownUseCase
import org.cyridex.aiart.usecases.cases.badges.BadgeMarkAsShownUseCase
import org.cyridex.aiart.usecases.cases.badges.BadgeVisibleFlowUseCase
import org.cyridex.aiart.usecases.cases.notifications.NotificationPermissionMarkAsShownUseCase
import org.cyridex.aiart.usecases.cases.notifications.NotificationPermissionWasShownUseCase
import org.cyridex.aiart.usecases.cases.styles.GetStyleTextUseCase
import org.cyridex.aiart.usecases.cases.styles.GetStyleUseCase
import org.koin.core.module.Module
import org.koin.core.qualifier.named

/**
 * Implementing Function1<Module, Unit> lets this object be passed wherever a Module.() -> Unit
 * declaration is expected, because Kotlin treats a receiver function type and the matching
 * one-argument function type as the same type.
 */
object UseCasesModuleLambda : Function1<Module, Unit> {
  /**
   * Definitions accumulate in the module passed in, so the helper registrations and the bindings
   * below all end up in that one module, and nothing is returned.
   */
  override fun invoke(module: Module) {
    useCasesBillingModule(module)
    useCasesCopingAndSharingModule(module)
    useCasesGenerationsModule(module)
    useCasesMessageFavoritesModule(module)

    useCasesAvatarsModule(module)

    // A factory definition runs again on every resolution. Each get() must find a definition for
    // its parameter type somewhere in the started graph. If it does not, Koin fails when this use
    // case is first requested, not when the module is loaded.
    module.factory<INetworkAvailableUseCase> { NetworkAvailableUseCase(get()) }
    module.factory<IBadgeVisibleFlowUseCase> { BadgeVisibleFlowUseCase(get(), get()) }
    module.factory<IBadgeMarkAsShownUseCase> { BadgeMarkAsShownUseCase(get(), get()) }
    module.factory<IWelcomeAvatarsWasShownFlowUseCase> { WelcomeAvatarsWasShownFlowUseCase(get(), get()) }
    module.factory<IWelcomeAvatarsWasShownUseCase> { WelcomeAvatarsWasShownUseCase(get(), get()) }
    module.factory<IWelcomeAvatarsMarkAsShownUseCase> { WelcomeAvatarsMarkAsShownUseCase(get(), get()) }

    module.factory<IGetFakeImagesUseCase> { GetFakeImagesUseCase(get(), get()) }
    module.factory<IGetLottieAnimationFilePathUseCase> {
      GetLottieAnimationFilePathUseCase(get(), get())
    }

    // The number of get() calls must equal the number of constructor parameters, and each one is
    // resolved by the type at that position, so here one get() fills the single parameter.
    module.factory<IGetFreeGenerationLimitInRemoteConfigUseCase> { GetFreeGenerationLimitInRemoteConfigUseCase(get()) }

    module.factory<IGetOnboardingImagesUseCase> { GetOnboardingImagesUseCase(get(), get()) }
    module.factory<IGetOnboardingIsCompletedUseCase> { GetOnboardingIsCompletedUseCase(get(), get()) }
    module.factory<IMarkOnboardingAsShownUseCase> { MarkOnboardingAsShownUseCase(get()) }

    module.factory<ITextValidationUseCase> { TextValidationUseCase(get(), get()) }

    // One NSFW validator per prompt type, told apart by qualifier
    module.factory<INsfwValidatorUseCase>(named("TYPE_POSITIVE")) {
      // The inner get() has no qualifier, so this validator's dependency comes from the
      // unqualified definition of its parameter type, not from a named one.
      NsfwPositiveValidationUseCase(get())
    }

    // Each qualifier string must be matched exactly at the injection site. An unqualified request
    // for INsfwValidatorUseCase matches none of these three definitions.
    module.factory<INsfwValidatorUseCase>(named("TYPE_NEGATIVE")) {
      NsfwNegativeValidationUseCase(get())
    }

    module.factory<INsfwValidatorUseCase>(named("TYPE_RISKY")) {
      NsfwRiskyValidationUseCase(get())
    }

    // Built with no arguments, so it takes nothing from the graph, and each injection still gets
    // its own new instance.
    module.factory<IGenerationCalculateHighlightWordsUseCase> { GenerationCalculateHighlightWordsUseCase() }

    module.factory<IGetStyleUseCase> { GetStyleUseCase(get(), get()) }
    module.factory<IGetStyleTextUseCase> { GetStyleTextUseCase(get(), get()) }
    module.factory<IGetNumberOfResultsUseCase> { GetNumberOfResultsUseCase(get(), get()) }

    module.factory<IMonetizationPopupUseCase> { MonetizationPopupUseCase(get(), get()) }

    module.factory<INotificationPermissionWasShownUseCase> { NotificationPermissionWasShownUseCase(get(), get()) }
    module.factory<INotificationPermissionMarkAsShownUseCase> { NotificationPermissionMarkAsShownUseCase(get(), get()) }

    // Also a factory, so any state a RemoteConfigInitUseCase instance keeps is not shared between
    // the places that inject it.
    module.factory<IRemoteConfigInitUseCase> { RemoteConfigInitUseCase(get()) }
  }
}
