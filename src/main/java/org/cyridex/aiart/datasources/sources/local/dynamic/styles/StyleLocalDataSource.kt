/*
 * Maps dynamic styles to and from database rows through the database's dynamic styles DAO. Reads
 * turn each DynamicStyleWithInfoRelation into a DynamicStyle or a DynamicStyleInfo. Writes split a
 * style into a style row plus aspect ratio rows, or into a style row plus info and prompt rows.
 * Prompt lists are stored as one JSON string, built and parsed with the injected Json mapper.
 * Availability is stored as a single Boolean, so four states become two when read back.
 */
package org.cyridex.aiart.datasources.sources.local.dynamic.styles

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.cyridex.aiart.database.AiArtDatabase
import org.cyridex.aiart.database.model.dynamic_style.DynamicStyleAspectRatioDb
import org.cyridex.aiart.database.model.dynamic_style.DynamicStyleDb
import org.cyridex.aiart.database.model.dynamic_style.DynamicStyleInfoDb
import org.cyridex.aiart.database.model.dynamic_style.DynamicStylePromptsDb
import org.cyridex.aiart.database.model.dynamic_style.DynamicStyleWithInfoRelation
import org.cyridex.aiart.models.dynamic.DynamicStyle
import org.cyridex.aiart.models.dynamic.DynamicStyleAdditionalInfo
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.dynamic.DynamicStyleInfo
import org.cyridex.aiart.models.dynamic.DynamicStylePrompts
import org.cyridex.aiart.models.dynamic.StyleServerId

class StyleLocalDataSource(
    private val database: AiArtDatabase,
    private val jsonMapper: Json,
) : IStyleLocalDataSource {

    override suspend fun getDynamicStyles(): List<DynamicStyle> {
        return database.dynamicStylesDao().getStyles().map { relation -> relation.toDomain() }
    }

    /**
     * Each list the DAO flow emits is mapped again as a whole, so observers see the same
     * conversion as getDynamicStyles.
     */
    override fun dynamicStylesFlow(): Flow<List<DynamicStyle>> {
        return database.dynamicStylesDao()
            .stylesFlow
            .map { dbStyles ->
                dbStyles.map { map -> map.toDomain() }
            }
    }

    override suspend fun getDynamicStyleById(styleId: StyleServerId): DynamicStyle? {
        return database.dynamicStylesDao().getById(styleId.value)?.toDomain()
    }

    /**
     * Aspect ratio rows are keyed to their style through dynamicStyleId = serverId.value.
     */
    override suspend fun saveDynamicStyles(styles: List<DynamicStyle>) {
        // A style whose aspectRatios is null adds no rows: mapNotNull drops it before flatten. For
        // example, [1:1, 2:3] on one style gives two rows that share its id.
        database.dynamicStylesDao().saveStyles(
            stylesDb = styles.map { it.toDb() },
            aspectRatiosDb = styles.mapNotNull { it.toAspectRatiosDb() }.flatten()
        )
    }

    override suspend fun saveDynamicStyleInfo(style: DynamicStyle, styleInfo: DynamicStyleInfo) {
        database.dynamicStylesDao().saveStyleWithInfo(
            styleDb = style.toDbWithInfo(styleInfo),
            infoDb = styleInfo.toInfoDb(),
            promptsDb = styleInfo.toPromptsDb(),
        )
    }

    /**
     * Returns null unless the stored row holds both an optimized width and an info row; see
     * toStyleInfoDomain.
     */
    override suspend fun getDynamicStyleInfo(styleId: StyleServerId): DynamicStyleInfo? {
        return database.dynamicStylesDao().getById(styleId.value)?.toStyleInfoDomain()
    }

    private fun DynamicStyleWithInfoRelation.toDomain(): DynamicStyle {
        return DynamicStyle(
            serverId = StyleServerId(dynamicStyleDb.serverIdName),
            folderId = dynamicStyleDb.folderId,
            previewPath = dynamicStyleDb.previewPath,
            title = dynamicStyleDb.title,
            available = dynamicStyleDb.isPrem.toDomain(),
            aspectRatios = dynamicStyleAspectRatioDb?.toDomain(),
        )
    }

    private fun List<DynamicStyleAspectRatioDb>.toDomain(): List<DynamicStyleAspectRatio> {
        // Any stored value other than RATIO_2_3's value, including an unknown one, is read back as
        // RATIO_1_1.
        return map map@{ aspectRatioDb ->
            return@map when (aspectRatioDb.aspectRatio) {
                DynamicStyleAspectRatio.RATIO_2_3.value -> DynamicStyleAspectRatio.RATIO_2_3
                else -> DynamicStyleAspectRatio.RATIO_1_1
            }
        }
    }

    /**
     * The optimized input width is not passed here, so this row takes the DynamicStyleDb
     * constructor default for it; only toDbWithInfo sets it.
     */
    private fun DynamicStyle.toDb(): DynamicStyleDb {
        return DynamicStyleDb(
            serverIdName = serverId.value,
            folderId = folderId,
            isPrem = available.toDb(),
            previewPath = previewPath,
            title = title,
        )
    }

    private fun DynamicStyle.toDbWithInfo(styleInfo: DynamicStyleInfo): DynamicStyleDb {
        return DynamicStyleDb(
            serverIdName = serverId.value,
            folderId = folderId,
            isPrem = available.toDb(),
            previewPath = previewPath,
            title = title,
            optimizedInputImageWidth = styleInfo.optimizedInputImageWidth,
        )
    }

    private fun DynamicStyle.toAspectRatiosDb(): List<DynamicStyleAspectRatioDb>? {
        return aspectRatios?.map {
            DynamicStyleAspectRatioDb(
                dynamicStyleId = serverId.value,
                aspectRatio = it.value,
            )
        }
    }

    private fun DynamicStyleInfo.toInfoDb(): DynamicStyleInfoDb {
        return DynamicStyleInfoDb(
            dynamicStyleId = serverId.value,
            previewPath = info.previewPath,
            subtitle = info.subtitle,
            description = info.description,
        )
    }

    /**
     * Yields null, and so no prompt row, when prompts or its list is null.
     */
    private fun DynamicStyleInfo.toPromptsDb(): DynamicStylePromptsDb? {
        return prompts
            ?.prompts
            ?.toJson()
            ?.let {
                DynamicStylePromptsDb(
                    dynamicStyleId = serverId.value,
                    prompts = it,
                )
            }
    }

    private fun List<String>.toJson(): String {
        // An encoding failure is swallowed here rather than thrown out of the save.
        return runCatching { jsonMapper.encodeToString(this) }.getOrNull() ?: ""
    }

    private fun String?.toObjects(): List<String> {
        // Throwing inside runCatching sends a null column into the same empty-list result as
        // malformed JSON.
        return runCatching {
            this?.let { jsonMapper.decodeFromString<List<String>>(it) }
                ?: throw NullPointerException("json is null")
        }.getOrNull()
            ?: emptyList()
    }

    private fun DynamicStyle.Available.toDb(): Boolean {
        return when (this) {
            DynamicStyle.Available.NOT_PREM -> false
            DynamicStyle.Available.PREM -> true
            DynamicStyle.Available.LOCKED -> true
            DynamicStyle.Available.UNLOCKED -> true
        }
    }

    private fun Boolean.toDomain(): DynamicStyle.Available {
        return when (this) {
            true -> DynamicStyle.Available.PREM
            false -> DynamicStyle.Available.NOT_PREM
        }
    }

    /**
     * The return null inside the arguments ends the whole function, so a missing width or a
     * missing info row yields no DynamicStyleInfo. A missing prompts row only leaves prompts null.
     */
    private fun DynamicStyleWithInfoRelation.toStyleInfoDomain(): DynamicStyleInfo? {
        return DynamicStyleInfo(
            serverId = StyleServerId(dynamicStyleDb.serverIdName),
            optimizedInputImageWidth = dynamicStyleDb.optimizedInputImageWidth ?: return null,
            info = dynamicStyleInfoDb?.toDomain() ?: return null,
            prompts = dynamicStylePromptsDb?.toDomain(),
        )
    }

    private fun DynamicStylePromptsDb.toDomain(): DynamicStylePrompts {
        return DynamicStylePrompts(prompts = prompts.toObjects())
    }

    private fun DynamicStyleInfoDb.toDomain(): DynamicStyleAdditionalInfo {
        return DynamicStyleAdditionalInfo(
            previewPath = previewPath,
            subtitle = subtitle,
            description = description,
        )
    }
}
