/*
 * Contract for switching the app locale to a given Lang.
 */
package org.cyridex.aiart.interactors.managers

import org.cyridex.aiart.models.Lang

interface ILocaleManager {

    fun updateLocale(lang: Lang)
}
