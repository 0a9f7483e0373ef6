/*
 * Reads the selected language, then asks the Lottie repository for the FILTERS or RESULT share
 * file in that language, returning its nullable path unchanged.
 */
package org.cyridex.aiart.usecases.cases.animation

import org.cyridex.aiart.repositories.api.ILangRepository
import org.cyridex.aiart.repositories.api.ILottieRepository

class GetLottieAnimationFilePathUseCase(
    private val lottieRepository: ILottieRepository,
    private val langRepository: ILangRepository,
) : IGetLottieAnimationFilePathUseCase {

    override suspend fun invoke(animation: IGetLottieAnimationFilePathUseCase.AnimationShare): String? {
        val lang = langRepository.getSelectedLang()
        // The when covers every enum value, so a new AnimationShare value fails to compile until
        // it is handled here.
        return when (animation) {
            IGetLottieAnimationFilePathUseCase.AnimationShare.FILTERS ->
                lottieRepository.getFilePathShareAnimationFilters(lang)
            IGetLottieAnimationFilePathUseCase.AnimationShare.RESULT ->
                lottieRepository.getFilePathShareAnimationResult(lang)
        }
    }
}
