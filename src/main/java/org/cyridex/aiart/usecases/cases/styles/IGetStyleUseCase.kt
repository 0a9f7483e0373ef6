package org.cyridex.aiart.usecases.cases.styles

import org.cyridex.aiart.models.dynamic.DynamicStyle
import org.cyridex.aiart.models.dynamic.StyleServerId

interface IGetStyleUseCase {

    /**
     * @param styleServerId - style id on the server
     */
    suspend operator fun invoke(styleServerId: StyleServerId): DynamicStyle?
}
