/*
 * Converts between a JSON text and InjectData in both directions. Parsing reads the
 * "subscriptions" and "inapps" objects, whose keys are product ids and whose values are option
 * objects. Each value is decoded into BannerOptionData and then turned into an Option or an
 * OptionWithTrial. Serializing does the reverse: it turns each option into BannerOptionData and
 * stores it under its productId, leaving out empty groups. Both directions share jsonMapper.
 */
package org.cyridex.aiart.html.banner.data.injectdata

import kotlinx.parcelize.IgnoredOnParcel
import kotlinx.parcelize.Parcelize

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject

import org.cyridex.aiart.html.banner.data.model.BannerOptionData
import org.cyridex.aiart.html.banner.model.InjectData
import org.cyridex.aiart.html.banner.model.InjectDataOption
import org.cyridex.aiart.html.banner.model.InjectDataOption.Option
import org.cyridex.aiart.html.banner.model.InjectDataOption.OptionWithTrial
import org.json.JSONObject

@Parcelize
class WebViewInjectDataMapperImpl : WebViewInjectDataMapper<InjectData, InjectData> {
    /**
     * This field is not written to the parcel, so after unparcelling the initializer builds a
     * fresh instance.
     */
    @IgnoredOnParcel
    private val jsonMapper: Json = Json {
        // Extra keys inside an option object are skipped instead of failing the decode.
        ignoreUnknownKeys = true
        // Relaxes strict JSON syntax, for example by accepting unquoted string values.
        isLenient = true
        coerceInputValues = true
    }

    override fun mapToData(json: String): InjectData {
        // The JSONObject constructor throws JSONException when the text is not a JSON object.
        val jsonObject = JSONObject(json)

        // If a group key is missing or not an object, that group becomes an empty list.
        val subscription = getOptionsData(jsonObject, KEY_SUBSCRIPTIONS)
        val inAppPurchase = getOptionsData(jsonObject, KEY_INAPPS)

        return InjectData(
            subscriptions = subscription,
            inapps = inAppPurchase,
        )
    }

    override fun mapToJson(data: InjectData): String {
        val payloadMap = mutableMapOf<String, JsonElement>()
        // Empty groups are left out, so mapping an InjectData with both lists empty gives "{}".
        if (data.inapps.isNotEmpty()) {
            payloadMap[KEY_INAPPS] = buildOptionsJson(data.inapps)
        }
        if (data.subscriptions.isNotEmpty()) {
            payloadMap[KEY_SUBSCRIPTIONS] = buildOptionsJson(data.subscriptions)
        }

        return JsonObject(payloadMap).toString()
    }

    private fun buildOptionsJson(options: List<InjectDataOption>): JsonElement {
        val optionsJsonMap = mutableMapOf<String, JsonElement>()
        // Entries are keyed by productId. If two options share an id, the later one overwrites the
        // earlier.
        options.forEach {
            // Default encoding omits null fields that equal their defaults, so a plain Option
            // produces no trial keys.
            optionsJsonMap[it.productId] = jsonMapper.encodeToJsonElement(BannerOptionData.serializer(), toData(it))
        }
        return JsonObject(optionsJsonMap)
    }


    private fun getOptionsData(
        jsonObject: JSONObject,
        key: String,
    ): List<InjectDataOption> {
        val dataJsonObject = jsonObject.optJSONObject(key) ?: return emptyList()

        return mutableListOf<InjectDataOption>().apply {
            // getJSONObject throws if a product id maps to anything other than an object. The
            // object is written back to text so that jsonMapper can decode it.
            dataJsonObject.keys().forEach { productId ->
                val bannerOptionData = dataJsonObject.getJSONObject(productId)
                this.add(
                    toOption(
                        jsonMapper.decodeFromString(BannerOptionData.serializer(), bannerOptionData.toString()),
                        productId
                    )
                )
            }
        }
    }

    private fun toData(option: InjectDataOption): BannerOptionData =
        when (option) {
            is Option -> {
                BannerOptionData(
                    duration = option.duration,
                    durationType = option.durationType,
                    price = option.price,
                    ratedPrice = option.ratedPrice,
                    durationRate = option.durationRate,
                )
            }

            is OptionWithTrial -> {
                BannerOptionData(
                    duration = option.duration,
                    durationType = option.durationType,
                    price = option.price,
                    ratedPrice = option.ratedPrice,
                    durationRate = option.durationRate,
                    trialAvailable = option.trialAvailable,
                    trialDuration = option.trialDuration,
                    trialDurationType = option.trialDurationType
                )
            }
        }

    /**
     * The subtype depends on whether trial_available is present, not on its value. For example,
     * {"trial_available":false} still yields OptionWithTrial. A missing key yields Option, and any
     * trial_duration fields are dropped.
     */
    private fun toOption(data: BannerOptionData, productId: String): InjectDataOption =
        if (data.trialAvailable != null) {
            OptionWithTrial(
                productId = productId,
                duration = data.duration,
                durationType = data.durationType,
                price = data.price,
                ratedPrice = data.ratedPrice,
                durationRate = data.durationRate,
                trialAvailable = data.trialAvailable,
                trialDuration = data.trialDuration,
                trialDurationType = data.trialDurationType,
            )
        } else {
            Option(
                productId = productId,
                duration = data.duration,
                durationType = data.durationType,
                price = data.price,
                ratedPrice = data.ratedPrice,
                durationRate = data.durationRate,
            )
        }


    companion object {
        private const val KEY_SUBSCRIPTIONS = "subscriptions"
        private const val KEY_INAPPS = "inapps"
    }
}
