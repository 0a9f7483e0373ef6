/*
 * Defines the store product identifiers as string constants and groups them into lists of
 * lifetime, subscription and single in-app products. ProductKeysProvider returns these lists to
 * the billing layer.
 */
package org.cyridex.aiart.repositories.providers

interface IProductKeysProvider {
    companion object {
        /**
         * Each list refers to constants declared further down. This works because const vals are
         * inlined at compile time, so the order of declaration does not matter.
         */
        val PRODUCT_LIFETIME_IDS = listOf(
            AI_ART_ANDROID_LIFETIME_30
        )
        val SUBSCRIPTIONS_PRODUCT_IDS = listOf(
            AI_ART_ANDROID_SUB_1W3TRIAL_5,

            AI_ART_ANDROID_SUB_1W_5,
            AI_ART_ANDROID_SUB_1W_6,
            AI_ART_ANDROID_SUB_1W3TRIAL_6,

            AI_ART_ANDROID_SUB_1W_7,
            AI_ART_ANDROID_SUB_1W3TRIAL_7,
            AI_ART_ANDROID_SUB_1M_7,

            AI_ART_ANDROID_SUB_1Y_20,
            AI_ART_ANDROID_SUB_1Y_30,
            AI_ART_ANDROID_SUB_1Y_3TRIAL_30,
            AI_ART_ANDROID_SUB_1Y_40

        )
        val SOME_PRODUCT_IDS = listOf(
            AI_ART_ANDROID_AVATARS_6
        )
        /**
         * toList makes a separate list with the same single avatars identifier. This is the list
         * returned as consumable keys.
         */
        val PRODUCTS_IDS_INAPPS = SOME_PRODUCT_IDS.toList()
        val PRODUCTS_IDS_LIFETIME = PRODUCT_LIFETIME_IDS.toList()

        const val AI_ART_ANDROID_LIFETIME_30 = "aiart.android.lifetime_30"
        const val AI_ART_ANDROID_AVATARS_6 = "aiart.android.avatars_6"

        const val AI_ART_ANDROID_SUB_1W_5 = "aiart.android.sub.1w_5"
        const val AI_ART_ANDROID_SUB_1W_6 = "aiart.android.sub.1w_6"
        const val AI_ART_ANDROID_SUB_1W_7 = "aiart.android.sub.1w_7"
        const val AI_ART_ANDROID_SUB_1W3TRIAL_5 = "aiart.android.sub.1w3trial_5"
        const val AI_ART_ANDROID_SUB_1W3TRIAL_6 = "aiart.android.sub.1w3trial_6"
        const val AI_ART_ANDROID_SUB_1W3TRIAL_7 = "aiart.android.sub.1w3trial_7"
        const val AI_ART_ANDROID_SUB_1M_7 = "aiart.android.sub.1m_7"
        const val AI_ART_ANDROID_SUB_1Y_20 = "aiart.android.sub.1y_20"
        const val AI_ART_ANDROID_SUB_1Y_30 = "aiart.android.sub.1y_30"
        const val AI_ART_ANDROID_SUB_1Y_3TRIAL_30= "aiart.android.sub.1y3trial_30"
        const val AI_ART_ANDROID_SUB_1Y_40 = "aiart.android.sub.1y_40"

        /**
         * These names are aliases for the identifiers above. PRODUCT_ID_SIX_MONTHS is the only one
         * with its own literal, and it is not a member of SUBSCRIPTIONS_PRODUCT_IDS.
         */
        const val PRODUCT_ID_WEEKLY = AI_ART_ANDROID_SUB_1W3TRIAL_5
        const val PRODUCT_ID_YEARLY = AI_ART_ANDROID_SUB_1Y_30
        const val PRODUCT_ID_SIX_MONTHS = "aiart.android.sub.6m_20"
        const val PRODUCT_ID_LIFETIME = AI_ART_ANDROID_LIFETIME_30
    }
}
