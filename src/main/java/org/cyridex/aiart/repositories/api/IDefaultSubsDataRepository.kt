/*
 * Decides for each subscription banner type whether the trial starts selected.
 */
package org.cyridex.aiart.repositories.api

import org.cyridex.aiart.models.billing.BannerType.SubsBanner

interface IDefaultSubsDataRepository {
    fun isDefaultTrialSelectedBySubsBannerType(bannerType: SubsBanner): Boolean
}
