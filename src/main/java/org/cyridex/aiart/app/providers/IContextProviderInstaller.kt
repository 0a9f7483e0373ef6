/*
 * Declares a single setter through which an Android Context is supplied.
 */
package org.cyridex.aiart.app.providers

import android.content.Context

interface IContextProviderInstaller {

    fun setContext(context: Context)
}
