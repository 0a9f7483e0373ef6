/*
 * Suspend contract building nullable share data from an image path string.
 */
package org.cyridex.aiart.usecases.cases.share

import org.cyridex.aiart.models.ShareData

interface IPrepareImageBySharingUseCase {

    suspend operator fun invoke(path: String): ShareData?

}
