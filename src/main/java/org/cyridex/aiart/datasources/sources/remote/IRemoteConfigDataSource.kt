/*
 * Reads remote config values by key, either directly through the get methods or as property
 * delegates built for a key. The init method reports the outcome of its setup through a Boolean
 * callback.
 */
package org.cyridex.aiart.datasources.sources.remote

import kotlin.properties.ReadOnlyProperty

interface IRemoteConfigDataSource {

    fun init(onCompleteListener: (Boolean) -> Unit)

    fun <V> remoteConfigBooleanProperty(key: String): ReadOnlyProperty<V, Boolean>

    /**
     * The key holds a Long value, but the delegate exposes it as a Boolean.
     */
    fun <V> remoteConfigLongToBooleanProperty(key: String): ReadOnlyProperty<V, Boolean>

    fun getConfigBoolean(key: String): Boolean

    fun <V> remoteConfigStringProperty(key: String): ReadOnlyProperty<V, String>

    fun getConfigString(key: String): String

    fun <V> remoteConfigIntProperty(key: String): ReadOnlyProperty<V, Int>

    fun getConfigInt(key: String): Int

    fun <V> remoteConfigLongProperty(key: String): ReadOnlyProperty<V, Long>

    fun getConfigListString(key: String): List<String>

    fun getConfigListInt(key: String): List<Int>

}
