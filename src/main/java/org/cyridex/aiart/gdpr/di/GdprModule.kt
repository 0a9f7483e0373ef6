/*
 * Registers one shared SdkImpl as IGdpr.ISdk in Koin, resolving its IActivityProvider through
 * get().
 */
package org.cyridex.aiart.gdpr.di

import org.cyridex.aiart.gdpr.IGdpr
import org.cyridex.aiart.gdpr.ump.SdkImpl
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val gdprModule = module {
    single<IGdpr.ISdk> {
        SdkImpl(
            context = androidContext(),
            activityProvider = get(),
        )
    }
}
