/*
 * Multi-interface object whose behaviour depends on an integer kind. get returns a value chosen by
 * kind, the sampling methods return fixed answers, and parseSettings turns a settings JSON object
 * into SettingsData, using defaults for absent keys. A companion function keeps one Registry per
 * name.
 */
package billing

import features.FeatureFlags
import holder.Holder
import metadata.SettingsData
import metadata.SettingsParser
import org.json.JSONException
import org.json.JSONObject
import provider.Provider
import registry.Registry
import sampler.Sampler
import sampling.Sampling
import session.SessionConfig
import store.Defaults

class SettingsProvider(
  var kind: Int) : Sampling, Provider, SettingsParser {

  /**
   * The no-argument form uses kind 1, which get maps to the Holder branch.
   */
  constructor() : this(1) {
  }

  // Only kinds 2 to 15 are kept; any other value falls back to 0.
  constructor(kind: Int, variant: Int) : this(if (kind in 2..15) kind else 0) {
  }

  constructor(owner: Any?) : this(25) {
  }

  override fun isEmpty(): Boolean {
    return true
  }

  override fun isSampled(f: Float): Boolean {
    throw IllegalStateException("not implemented")
  }

  override fun get(): Any {
    // Kinds 21 and 22 give fixed constants; every other kind, including 0 and 1, gets a new
    // Holder(0).
    return when (this.kind) {
      21 -> "com.google.android.datatransport.events"
      22 -> Defaults.DEFAULT
      else -> Holder(0)
    }
  }

  @Throws(JSONException::class)
  override fun parseSettings(
    instanceProvider: SettingsProvider,
    jSONObject: JSONObject): metadata.SettingsData {
    val optInt: Int = jSONObject.optInt("settings_version", 0)
    // Cache lifetime in seconds, 3600 when the key is missing; it sets the expiry computed below.
    val optInt2: Int = jSONObject.optInt("cache_duration", 3600)

    val optDouble: Double = jSONObject.optDouble("on_demand_upload_rate_per_minute", 10.0)
    val optDouble2: Double = jSONObject.optDouble("on_demand_backoff_base", 1.2)
    val optInt3: Int = jSONObject.optInt("on_demand_backoff_step_duration_seconds", 60)


    // Without a "session" object the same default applies, which gives SessionConfig(8, 4).
    val sessionConfig: SessionConfig = if (jSONObject.has("session")) {
      val optJSONObject: JSONObject = jSONObject.getJSONObject("session")
      SessionConfig(optJSONObject.optInt("max_custom_exception_events", 8),4)
    } else {
      SessionConfig(JSONObject().optInt("max_custom_exception_events", 8),4)
    }


    // Unlike the other keys, "features" is required: getJSONObject throws JSONException when it is
    // absent.
    val optJSONObject: JSONObject = jSONObject.getJSONObject("features")
    val featureFlags = FeatureFlags(
        optJSONObject.optBoolean("collect_reports", true),
        optJSONObject.optBoolean("collect_anrs", false),
        optJSONObject.optBoolean("collect_build_ids", false)
      )


    val j: Long = optInt2.toLong()
    return SettingsData(
      if (jSONObject.has("expires_at")) jSONObject.optLong("expires_at") else when (instanceProvider.kind) {
        6 -> System.currentTimeMillis() + (j * 1000)
        else -> System.currentTimeMillis() + (j * 1000)

      },
      sessionConfig,
      featureFlags,
      optDouble,
      optDouble2,
      optInt3)

  }

  override fun sampler(): Sampler {
    throw IllegalStateException("not implemented")
  }

  override fun isAllowed(f: Float): Boolean {
    return false
  }

  override fun minRate(): Float {
    return 0.0f
  }

  override fun maxRate(): Float {
    return 1.0f
  }

  companion object {

    @JvmStatic
    fun getInstance(instanceName: String): Registry {
      // The lookup and insert happen together under Registry.lock, so concurrent callers with the
      // same name get one shared Registry.
      return synchronized(Registry.lock) {
        val instances = Registry.instances
        var obj: Any? = instances[instanceName]
        if (obj == null) {
          obj = Registry()
          instances[instanceName] = obj
        }
        obj as Registry
      }
    }
  }

}
