/*
 * Wraps Firebase Remote Config: construction applies empty settings and XML defaults, init fetches
 * and activates server values and reports success, and the getters and property delegates read the
 * currently active value for a key. The two JSON list getters decode the string value with the
 * injected Json and fall back to an empty list on any failure. Delegates reread on every access,
 * so they reflect whatever a later fetchAndActivate has activated.
 */
package org.cyridex.aiart.datasources.sources.remote

import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import org.cyridex.aiart.datasources.R

class RemoteConfigDataSource(private val jsonMapper: Json) : IRemoteConfigDataSource {
    /**
     * Firebase.remoteConfig returns the Remote Config instance of the default Firebase app.
     */
    private val remoteConfig = Firebase.remoteConfig

    init {
        // Set default Remote Config parameter values.
        remoteConfig.also {
            it.setConfigSettingsAsync(
                remoteConfigSettings {
                }
            )
            // These XML defaults are what the getters return before a fetch is activated or for
            // keys the server does not define.
            it.setDefaultsAsync(R.xml.remote_config_defaults)
        }
    }

    /**
     * The callback gets false when fetch or activation fails, and reads then keep returning
     * defaults or earlier activated values.
     */
    override fun init(onCompleteListener: (Boolean) -> Unit) {
        remoteConfig.also { config ->
            config.fetchAndActivate().addOnCompleteListener { task ->
                onCompleteListener(task.isSuccessful)
            }
        }
    }

    override fun getConfigBoolean(key: String): Boolean {
        return remoteConfig.getBoolean(key)
    }

    override fun getConfigInt(key: String): Int {
        // The Long is truncated to Int, so out-of-range values wrap, e.g. 4294967297 becomes 1.
        return remoteConfig.getLong(key).toInt()
    }

    override fun getConfigListString(key: String): List<String> {
        val json = remoteConfig.getString(key)
        // A JSON null, malformed JSON or a wrong element type all end as an empty list, e.g.
        // ["a","b"] gives [a, b] while null gives [].
        return kotlin.runCatching {
            jsonMapper.decodeFromString<List<String>?>(
                jsonMapper.serializersModule.serializer(),
                json,
            ) ?: throw NullPointerException("json is null")
        }.getOrNull().orEmpty()
    }

    override fun getConfigListInt(key: String): List<Int> {
        val json = remoteConfig.getString(key)
        return kotlin.runCatching {
            // One element that is not an Int, such as 3000000000 or "x", makes the whole list
            // empty.
            jsonMapper.decodeFromString<List<Int>?>(
                jsonMapper.serializersModule.serializer(),
                json,
            ) ?: throw NullPointerException("json is null")
        }.getOrNull().orEmpty()
    }

    override fun getConfigString(key: String): String {
        return remoteConfig.getString(key)
    }

    override fun <V> remoteConfigBooleanProperty(
        key: String
    ): ReadOnlyProperty<V, Boolean> =
        remoteConfigProperty(
            key = key,
            get = FirebaseRemoteConfig::getBoolean,
        )

    override fun <V> remoteConfigIntProperty(
        key: String
    ): ReadOnlyProperty<V, Int> =
        remoteConfigProperty(
            key = key,
            get = { remoteConfig, key -> remoteConfig.getLong(key).toInt() },
        )

    override fun <V> remoteConfigLongProperty(
        key: String
    ): ReadOnlyProperty<V, Long> =
        remoteConfigProperty(
            key = key,
            get = FirebaseRemoteConfig::getLong,
        )

    override fun <V> remoteConfigLongToBooleanProperty(
        key: String
    ): ReadOnlyProperty<V, Boolean> =
        remoteConfigProperty(
            key = key,
            get = { remoteConfig, key ->
                remoteConfig.getLong(key).toBoolean()
            },
        )

    override fun <V> remoteConfigStringProperty(
        key: String
    ): ReadOnlyProperty<V, String> =
        remoteConfigProperty(
            key = key,
            get = FirebaseRemoteConfig::getString,
        )

    /**
     * Shared builder for all delegate factories: get receives this instance's remoteConfig and the
     * key, and nothing is cached.
     */
    private fun <V, T> remoteConfigProperty(
        key: String,
        get: (FirebaseRemoteConfig, String) -> T,
    ): ReadOnlyProperty<V, T> {
        return object : ReadOnlyProperty<V, T> {
            override fun getValue(thisRef: V, property: KProperty<*>): T {
                // Runs on every property read and ignores thisRef and property.
                return get(remoteConfig, key)
            }
        }
    }

    // Only the value 1 counts as true.
    private fun Long.toBoolean(): Boolean = this == 1L
}
