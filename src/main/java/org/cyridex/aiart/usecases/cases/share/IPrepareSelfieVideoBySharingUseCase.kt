/*
 * Suspend contract turning a file into share data that is never null.
 */
package org.cyridex.aiart.usecases.cases.share

import org.cyridex.aiart.models.ShareData
import java.io.File

interface IPrepareSelfieVideoBySharingUseCase {

    suspend operator fun invoke(file: File): ShareData

}
