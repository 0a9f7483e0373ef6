/*
 * Decides whether a subscription banner opens with its trial option preselected. The when has a
 * single branch, so every SubsBanner reaching it must be a SelectiveBanner, and each one gets
 * true.
 */
package org.cyridex.aiart.repositories.impl

import org.cyridex.aiart.models.billing.BannerType
import org.cyridex.aiart.repositories.api.IDefaultSubsDataRepository

class DefaultSubsDataRepositoryImpl : IDefaultSubsDataRepository {

    // The selective banners open on their weekly trial option.
    override fun isDefaultTrialSelectedBySubsBannerType(bannerType: BannerType.SubsBanner): Boolean = when (bannerType) {
        is BannerType.SelectiveBanner -> true
    }
}
