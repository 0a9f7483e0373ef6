/*
 * Declares a single method that hands callers an Android Context.
 */
package org.cyridex.aiart.app.providers

import android.content.Context

interface IContextProvider {

    fun provideContext(): Context
}
