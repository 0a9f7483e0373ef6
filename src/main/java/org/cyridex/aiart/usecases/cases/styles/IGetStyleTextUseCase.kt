package org.cyridex.aiart.usecases.cases.styles

interface IGetStyleTextUseCase {

    /**
     * @param styleServerId - style id on the server
     */
    suspend operator fun invoke(styleServerId: String): String?
}
