package org.cyridex.aiart.datasources.sources.remote

import kotlin.properties.ReadOnlyProperty as d_2

interface IRemoteConfigDataSource {

    /**
     * The listener receives true or false for the outcome of initialization.
     */
    fun init(onCompleteListener: (Boolean) -> Unit)

    /**
     * The property variants return delegates that read the remote value for a key. The get
     * variants read that value once.
     */
    fun <V> remoteConfigBooleanProperty(key: String): d_2<V, Boolean>

    fun <V> remoteConfigLongToBooleanProperty(key: String): d_2<V, Boolean>

    fun getConfigBoolean(key: String): Boolean

    fun <V> remoteConfigStringProperty(key: String): d_2<V, String>

    fun getConfigString(key: String): String

    fun <V> remoteConfigIntProperty(key: String): d_2<V, Int>

    fun getConfigInt(key: String): Int

    fun <V> remoteConfigLongProperty(key: String): d_2<V, Long>

    fun getConfigListString(key: String): List<String>

    fun getConfigListInt(key: String): List<Int>

}
