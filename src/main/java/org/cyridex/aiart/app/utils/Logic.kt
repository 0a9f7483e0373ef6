/*
 * Builds a multi-line startup banner for logging. It mixes fixed build values with the database
 * version and file name taken from the interactor, and with device fields read from
 * android.os.Build. Only the version, the database check and the Build fields vary at runtime.
 */
package org.cyridex.aiart.app.utils

import android.content.Context
import android.os.Build
import org.cyridex.aiart.interactors.interactors.IDatabaseInfoInteractor

object Logic {
    /**
     * Inside with, version and name resolve to the interactor's properties, so hasDatabaseFile
     * checks for the interactor's own database name.
     */
    @JvmStatic
    fun getBuildInfo(
        context: Context,
        databaseInfoInteractor: IDatabaseInfoInteractor,
    ) = with(databaseInfoInteractor) {
        "->\n" +
            "============================== Application is started ==============================" +
            "\n|| Application id: ai.generated.art.maker.image.picture.photo.generator.painting" +
            "\n|| GENERATION_ART_BASE_URL: https://generation.example/" +
            "\n|| GENERATION_AVATARS_BASE_URL: https://avatars.example" +
            "\n|| GENERATION_NEW_ART_BASE_URL: https://image-gen.example" +
            "\n|| Version name: 3.18.6" +
            "\n|| Version code: 308" +
            "\n|| Database version: ${this.version}" +
            "\n|| Database exist: ${context.hasDatabaseFile(name = name)}" +
            "\n|| Build type: Release" +
            "\n|| Flavor: prod" +
            "\n|| Model: ${Build.MODEL}" +
            "\n|| Device: ${Build.DEVICE}" +
            "\n|| Board: ${Build.BOARD}" +
            "\n|| Display: ${Build.DISPLAY}" +
            "\n|| Fingerprint: ${Build.FINGERPRINT}" +
            "\n|| id: ${Build.ID}" +
            "\n|| Product: ${Build.PRODUCT}" +
            "\n|| Tags: ${Build.TAGS}" +
            "\n============================== ====================== ==============================\n"
    }

    /**
     * Looks in the parent of filesDir for a folder named databases and checks whether it lists
     * exactly this file name. A missing parent, an unreadable directory or a missing folder gives
     * null, which the == true turns into false.
     */
    private fun Context.hasDatabaseFile(name: String) =
        filesDir
            .parentFile
            ?.listFiles()
            ?.firstOrNull { it.name == "databases" }
            ?.list()?.contains(name) == true
}
