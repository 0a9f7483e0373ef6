/*
 * Manages generation counters and parameters and runs image and prompt generations. It draws on
 * preference stores, remote config, live network state and the remote generation and file sources.
 * Free and no-ads counters are kept in preferences, while a per-session counter lives only in
 * memory. Remote status checks share one polling helper: it waits for the network to be available,
 * then repeats the call every four seconds until the status is DONE, FAILED or NOT_FOUND. Finished
 * image URLs are then downloaded one by one, decoded, saved as JPEG files and wrapped as
 * GenerationFile entries in their original order.
 */
package org.cyridex.aiart.repositories.impl

import java.io.File
import java.util.Calendar
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import logging.AppLogger
import logging.Logger2
import org.cyridex.aiart.datasources.sources.local.files.IFilesLocalDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IGenerationParamsPrefsDataSource
import org.cyridex.aiart.datasources.sources.local.prefs.IGenerationPrefsDataSource
import org.cyridex.aiart.datasources.sources.remote.file.IFilesRemoteDataSource
import org.cyridex.aiart.datasources.sources.remote.generation.IGenerateRemoteDataSource
import org.cyridex.aiart.ext.getExceptionOrTrow
import org.cyridex.aiart.models.GenerationFile
import org.cyridex.aiart.models.GenerationIndexForPopup
import org.cyridex.aiart.models.ImageBitmap
import org.cyridex.aiart.models.ImageSource
import org.cyridex.aiart.models.Lang
import org.cyridex.aiart.models.NetworkState
import org.cyridex.aiart.models.RemoteDataFile
import org.cyridex.aiart.models.chat_generation.ChatGenerationResult
import org.cyridex.aiart.models.chat_generation.ChatGenerationStatus
import org.cyridex.aiart.models.chat_generation.Image2TextResult
import org.cyridex.aiart.models.dynamic.DynamicStyleAspectRatio
import org.cyridex.aiart.models.error.InternetConnectionException
import org.cyridex.aiart.models.generation.CfgScale
import org.cyridex.aiart.models.generation.GenderType
import org.cyridex.aiart.models.generation.Steps
import org.cyridex.aiart.models.generation.Type
import org.cyridex.aiart.models.image.CompressionParams
import org.cyridex.aiart.models.image.ImageFileDir
import org.cyridex.aiart.repositories.api.IAppStateRepository
import org.cyridex.aiart.repositories.api.IGenerationRepository
import org.cyridex.aiart.repositories.api.IRemoteConfigRepository

/**
 * Stateless apart from the session counter; every other value is read from or written to the
 * injected sources on each call, so two instances share persisted counters but not the session
 * count.
 */
class GenerationRepositoryImpl(
    private val remoteConfigRepository: IRemoteConfigRepository,
    private val filesRemoteDataSource: IFilesRemoteDataSource,
    private val filesLocalDataSource: IFilesLocalDataSource,
    private val generateRemoteDataSource: IGenerateRemoteDataSource,
    private val generationPrefsDataSource: IGenerationPrefsDataSource,
    private val generationParamsPrefsDataSource: IGenerationParamsPrefsDataSource,
    private val appStateRepository: IAppStateRepository,
) : IGenerationRepository {
    companion object {
        private const val TAG = "GenerationRepositoryImpl"
        /**
         * Inclusive bounds a remote default step count must fall within before getSteps uses it
         * instead of the stored value.
         */
        private const val STEPS_MIN = 10
        private const val STEPS_MAX = 50

        /**
         * 4000 ms; the default pause between network checks and between status polls in
         * executeWithRetryUntilConditionIsValid.
         */
        private const val REPEAT_INTERVAL: Long = 4 * 1000
    }

    override fun getStepsFlow(): Flow<Steps> =
        generationParamsPrefsDataSource.getStepsFlow()

    override fun getCfgScaleFlow(): Flow<CfgScale> =
        generationParamsPrefsDataSource.getCfgScaleFlow()

    override fun freeGenerationCountFlow(): Flow<Int> {
        return generationPrefsDataSource.freeGenerationCountFlow()
    }

    override fun noAdsGenerationsCountFlow(): Flow<Int> {
        return this.generationPrefsDataSource.noAdsGenerationsCountFlow()
    }

    override fun getDefaultGender(): Flow<GenderType> =
        generationParamsPrefsDataSource.getDefaultGender()

    /**
     * Held only in memory, so it starts at 0 for each new repository instance. AtomicInteger gives
     * each concurrent caller a distinct value.
     */
    private val numberGenerationBySession = AtomicInteger(0)

    override suspend fun addFreeGenerations(count: Int) {
        generationPrefsDataSource.addFreeGeneration(count)
    }

    override suspend fun updateFreeGenerations(count: Int) {
        generationPrefsDataSource.updateFreeGenerations(count)
    }

    override suspend fun addNoAdsGeneration() {
        generationPrefsDataSource.addOneNoAdsGeneration()
    }

    /**
     * Reads the count first so a zero or negative stored count is left unchanged instead of being
     * decremented further.
     */
    override suspend fun reduceNoAdsGeneration() {
        val current = generationPrefsDataSource.getNoAdsGenerationCount()
        if (current <= 0) return
        generationPrefsDataSource.removeOneNoAdsGeneration()
    }

    override suspend fun hasFreeGeneration(): Boolean {
        return generationPrefsDataSource.getFreeGenerationCount() > 0
    }

    override suspend fun hasNoAdsGeneration(): Boolean {
        return generationPrefsDataSource.getNoAdsGenerationCount() > 0
    }

    override suspend fun getLastResetTimeOfFreeGeneration(): Calendar? {
        return generationPrefsDataSource.getLastResetTimeOfFreeGeneration()
    }

    override suspend fun updateLastResetTimeOfFreeGeneration(timestamp: Calendar) {
        generationPrefsDataSource.updateLastResetTimeOfFreeGeneration(timestamp)
    }

    /**
     * Returns the value after incrementing, so the first call in a session returns 1, the second
     * 2, and so on.
     */
    override suspend fun incrementAndGetNumberGenerationBySession(): Int {
        return numberGenerationBySession.incrementAndGet()
    }

    override suspend fun getFreeGenerationLimit(): Int {
        return generationPrefsDataSource.getFreeGenerationLimit()
    }

    override suspend fun updateFreeGenerationLimit(limit: Int) {
        generationPrefsDataSource.updateFreeGenerationLimit(limit)
    }

    override suspend fun updateNoAdsGeneration(count: Int) {
        generationPrefsDataSource.updateNoAdsGeneration(count)
    }

    /**
     * Until the user has saved a step count, a remote default in 10..50 takes precedence. For
     * example, a remote 30 gives Steps(30), while a remote 5 or 60 falls back to the stored
     * preference value. Once steps were saved, the stored value always wins regardless of remote
     * config.
     */
    override suspend fun getSteps(): Steps {
        return if (!generationParamsPrefsDataSource.wasSavedSteps()) {
            val remoteSteps = remoteConfigRepository.defaultSteps
            if (remoteSteps in STEPS_MIN..STEPS_MAX) {
                Steps(remoteConfigRepository.defaultSteps)
            } else {
                generationParamsPrefsDataSource.getSteps()
            }
        } else {
            generationParamsPrefsDataSource.getSteps()
        }
    }

    override suspend fun getCfgScale(): CfgScale {
        return generationParamsPrefsDataSource.getCfgScale()
    }

    override suspend fun setCfgScale(cfgScale: CfgScale) {
        generationParamsPrefsDataSource.setCfgScale(cfgScale)
    }

    override suspend fun setDefaultGender(genderType: GenderType) {
        generationParamsPrefsDataSource.setDefaultGender(genderType)
    }

    override suspend fun getGenerationIndexForPopup(): GenerationIndexForPopup {
        return remoteConfigRepository.getGenerationIndexForPopup()
    }

    override suspend fun setSteps(steps: Steps) {
        generationParamsPrefsDataSource.setSteps(steps)
    }

    /**
     * Single-shot inference with no polling. Only ImageSource.Local inputs contribute a path; any
     * other image or mask source is sent as null. Files whose download or decoding fails are
     * dropped, so the list can be shorter than numberOfResults.
     */
    override suspend fun queryGenerate(
        isBranchFastEnable: Boolean,
        type: Type,
        numberOfResults: Int,
        positivePrompt: String,
        negativePrompt: String,
        positiveTagPackId: String?,
        negativeTagPackId: String?,
        styleId: String,
        aspectRatio: DynamicStyleAspectRatio,
        cfgScale: CfgScale?,
        steps: Steps?,
        inputImage: ImageSource?,
        inputMask: ImageSource?,
        strength: Float?,
        isFaceSwap: Boolean,
        imageUpscale: Boolean,
        condScale: Float?,
        refinerStrength: Float?,
        selfieFidelity: Float?,
        adapterScale: Float?,
    ): Result<List<GenerationFile>> {
        val result = this.generateRemoteDataSource.infer(
            isBranchFastEnable = isBranchFastEnable,
            type = type,
            numberOfResults = numberOfResults,
            positivePrompt = positivePrompt,
            negativePrompt = negativePrompt,
            positiveTagPackId = positiveTagPackId,
            negativeTagPackId = negativeTagPackId,
            styleId = styleId,
            aspectRatio = aspectRatio,
            cfgScale = cfgScale,
            steps = steps,
            inputImagePath = (inputImage as? ImageSource.Local)?.localPath,
            inputMaskPath = (inputMask as? ImageSource.Local)?.localPath,
            strength = strength,
            isFaceSwap = isFaceSwap,
            imageUpscale = imageUpscale,
            condScale = condScale,
            refinerStrength = refinerStrength,
            selfieFidelity = selfieFidelity,
            adapterScale = adapterScale,
        )

        // The failure is rewrapped because a Result of remote files cannot be returned as a Result
        // of GenerationFile.
        if (result.isFailure) {
            return Result.failure(result.getExceptionOrTrow())
        }

        // Guards a successful result whose value is null, turning it into a failure rather than an
        // empty list.
        val remoteFiles = result.getOrNull() ?: return Result.failure(Throwable("results is empty"))
        return Result.success(toFiles(remoteFiles))
    }

    /**
     * Запускает операцию с ожиданием подключения к интернету. Повторяет вызов, пока не получен валидный результат (isResultValid), не выполнено условие ошибки (isResultFailedCondition) или не пришла ошибка, не связанная с подключением.
     */
    private suspend fun <T> executeWithRetryUntilConditionIsValid(
        apiCall: suspend () -> Result<T>,
        isResultValid: (T) -> Boolean,
        isResultFailedCondition: (T) -> Boolean,
        delayMillis: Long = REPEAT_INTERVAL,
    ): Result<T> {
        // Blocks before the first call while the network is not AVAILABLE, checking every
        // delayMillis. There is no timeout, so this suspends until connectivity returns or the
        // coroutine is cancelled.
        while (this.appStateRepository.networkStateUpdates.value != NetworkState.AVAILABLE) {
            AppLogger.log(TAG)
            Logger2.log()
            delay(delayMillis)
        }

        // Three outcomes end the loop: a valid value returns success, a failed-condition value
        // returns a "Failed condition" failure, and any error other than
        // InternetConnectionException is returned as-is. Anything else falls through to another
        // attempt, including a null success value, a status matching neither predicate, or a
        // connection error.
        var result: Result<T> = apiCall.invoke()
        while (true) {
            if (result.isSuccess) {
                // isResultValid is checked first, so a value matching both predicates counts as
                // success.
                result.getOrNull()?.let { success ->
                    if (isResultValid(success)) {
                        return Result.success(success)
                    } else if (isResultFailedCondition(success)) {
                        return Result.failure(Throwable("Failed condition"))
                    }
                }
            } else if (result.getExceptionOrTrow() is InternetConnectionException) {
                AppLogger.log(TAG)
                Logger2.log()
            } else {
                return Result.failure(result.getExceptionOrTrow())
            }

            // try again
            do {
                // Each retry waits at least one delayMillis before calling again, then keeps
                // waiting in steps until the network is AVAILABLE. For example, a pending status
                // with the network up gives roughly one call every 4 s.
                delay(delayMillis)
                if (this.appStateRepository.networkStateUpdates.value == NetworkState.AVAILABLE) {
                    result = apiCall.invoke()
                    break
                }
                AppLogger.log(TAG)
                Logger2.log()
            } while (true)
        }
    }

    /**
     * Polls the image-to-image record until DONE, then downloads its generated images. FAILED or
     * NOT_FOUND ends the poll with a failure, and a null image list yields an empty successful
     * list.
     */
    override suspend fun checkImage2ImageGenerationStatus(recordId: String): Result<List<GenerationFile>> {
        val result = executeWithRetryUntilConditionIsValid(
            apiCall = {
                generateRemoteDataSource.image2ImageStatus(recordId)
            },
            isResultValid = {
                it.status == ChatGenerationStatus.DONE
            },
            isResultFailedCondition = { statusResult ->
                statusResult.status == ChatGenerationStatus.FAILED || statusResult.status == ChatGenerationStatus.NOT_FOUND
            }
        )

        if (result.isFailure) {
            return Result.failure(result.getExceptionOrTrow())
        }

        // The let block returns whenever the polled value is non-null, so the trailing failure is
        // reached only when the successful value is null.
        result.getOrNull()?.let {
            val files = toGeneratedFiles(it.generatedImages)
            return Result.success(files)
        }

        return Result.failure(Throwable("results is empty"))
    }

    /**
     * Same flow as the image-to-image check, polling the text-to-image status endpoint for the
     * given record.
     */
    override suspend fun checkText2ImageGenerationStatus(recordId: String): Result<List<GenerationFile>> {
        val results = executeWithRetryUntilConditionIsValid(
            apiCall = {
                this.generateRemoteDataSource.text2ImageStatus(recordId)
            },
            isResultValid = {
                it.status == ChatGenerationStatus.DONE
            },
            isResultFailedCondition = { statusResult ->
                statusResult.status == ChatGenerationStatus.FAILED || statusResult.status == ChatGenerationStatus.NOT_FOUND
            }
        )

        if (results.isFailure) {
            return Result.failure(results.getExceptionOrTrow())
        }

        results.getOrNull()?.let {
            val files = toGeneratedFiles(it.generatedImages)
            return Result.success(files)
        }

        return Result.failure(Throwable("results is empty"))
    }

    /**
     * The route is chosen only by whether inputImage is null: null goes to text-to-image, anything
     * else to image-to-image. A non-local image still takes the image-to-image route, but with a
     * null path. Neither route is passed inputMask. The call starts the job and returns its
     * immediate result without polling.
     */
    override suspend fun runTextOrImage2ImageGeneration(
        isBranchFastEnable: Boolean,
        type: Type,
        numberOfResults: Int,
        positivePrompt: String,
        negativePrompt: String,
        positiveTagPackId: String?,
        negativeTagPackId: String?,
        styleId: String,
        aspectRatio: DynamicStyleAspectRatio,
        cfgScale: CfgScale?,
        steps: Steps?,
        inputImage: ImageSource?,
        inputMask: ImageSource?,
        strength: Float?,
        isFaceSwap: Boolean,
        imageUpscale: Boolean,
        condScale: Float?,
        refinerStrength: Float?,
        selfieFidelity: Float?,
        adapterScale: Float?,
    ): Result<ChatGenerationResult> {
        if (inputImage == null) {
            return generateRemoteDataSource.text2Image(
                isBranchFastEnable = isBranchFastEnable,
                type = type,
                numberOfResults = numberOfResults,
                positivePrompt = positivePrompt,
                negativePrompt = negativePrompt,
                positiveTagPackId = positiveTagPackId,
                negativeTagPackId = negativeTagPackId,
                styleId = styleId,
                aspectRatio = aspectRatio,
                cfgScale = cfgScale,
                steps = steps,
                strength = strength,
                isFaceSwap = isFaceSwap,
                imageUpscale = imageUpscale,
                condScale = condScale,
                refinerStrength = refinerStrength,
                selfieFidelity = selfieFidelity,
                adapterScale = adapterScale,
            )
        }

        return generateRemoteDataSource.image2Image(
            isBranchFastEnable = isBranchFastEnable,
            type = type,
            numberOfResults = numberOfResults,
            positivePrompt = positivePrompt,
            negativePrompt = negativePrompt,
            positiveTagPackId = positiveTagPackId,
            negativeTagPackId = negativeTagPackId,
            styleId = styleId,
            aspectRatio = aspectRatio,
            cfgScale = cfgScale,
            steps = steps,
            strength = strength,
            isFaceSwap = isFaceSwap,
            imageUpscale = imageUpscale,
            condScale = condScale,
            refinerStrength = refinerStrength,
            selfieFidelity = selfieFidelity,
            adapterScale = adapterScale,
            inputImagePath = (inputImage as? ImageSource.Local)?.localPath,
        )
    }

    override suspend fun runImage2TextGeneration(
        image: ImageSource,
        lang: Lang,
        isBranchFastEnable: Boolean,
    ): Result<String> {
        // require's message lambda is inlined, so this return exits the function with a failure
        // instead of require throwing. After this point image is smart-cast to ImageSource.Local.
        require(image is ImageSource.Local) {
            return Result.failure(
                IllegalStateException("Incorrect source = $image ")
            )
        }

        // Starts the job; its result supplies the recordId that the status polling below depends
        // on, so it must run first.
        val result = this.generateRemoteDataSource.image2Text(
            imagePath = image.localPath,
            lang = lang,
            isBranchFastEnable = isBranchFastEnable
        )

        if (result.isFailure) {
            return Result.failure(result.getExceptionOrTrow())
        }

        // Polling runs only after the start call succeeded, and it reuses the recordId from that
        // start result on every attempt.
        val results = executeWithRetryUntilConditionIsValid(
            apiCall = {
                this.generateRemoteDataSource.image2TextStatus(result.getOrNull()?.recordId!!)
            },
            isResultValid = { statusResult ->
                statusResult.status == ChatGenerationStatus.DONE
            },
            isResultFailedCondition = { statusResult ->
                statusResult.status == ChatGenerationStatus.FAILED || statusResult.status == ChatGenerationStatus.NOT_FOUND
            }
        )

        if (results.isFailure) {
            return Result.failure(results.getExceptionOrTrow())
        }

        // Only the first generated prompt is returned. A null list, an empty list or a null prompt
        // text all produce the "Results are empty" failure.
        val prompt = results.getOrNull()?.generatedPrompts?.firstOrNull()?.prompt
        if (prompt != null) {
            return Result.success(prompt)
        } else {
            return Result.failure(Throwable("Results are empty"))
        }
    }

    /**
     * Same guard as reduceNoAdsGeneration: no decrement when the stored free count is already zero
     * or below.
     */
    override suspend fun reduceOneFreeGeneration() {
        val current = generationPrefsDataSource.getFreeGenerationCount()
        if (current <= 0) return
        generationPrefsDataSource.removeOneFreeGeneration()
    }

    /**
     * Downloads the URL, decodes the stream into a bitmap and saves it as JPEG in the generation
     * results directory. onSuccess, onFailure, let and use are inline, so each return exits
     * getFile directly. A failed download or a null decode result gives null. use closes the
     * ImageBitmap wrapper once the save call returns.
     */
    private suspend fun getFile(imageUrl: String): File? {
        filesRemoteDataSource.downloadFile(imageUrl).onSuccess { stream ->
            filesLocalDataSource.bitmapFromInputStream(stream)?.let { bitmap ->
                ImageBitmap(bitmap).use {
                    val file = filesLocalDataSource.saveBitmapToFile(
                        ImageFileDir.GENERATION_ARTS_RESULTS,
                        it.bitmap,
                        CompressionParams.JPEG,
                    )

                    return file
                }
            }
            return null
        }.onFailure {
            return null
        }

        return null
    }

    /**
     * Downloads sequentially in input order and skips any entry getFile cannot produce. For
     * example, three URLs with the second failing give two files, the first and third. Each file
     * is watermarked, and its id is the source URL.
     */
    private suspend fun toFiles(remoteFiles: List<RemoteDataFile>): List<GenerationFile> {
        val files = mutableListOf<GenerationFile>()
        for (remoteFile in remoteFiles) {
            val file = getFile(remoteFile.url) ?: continue

            // The unnamed positional arguments are bound by their position in the GenerationFile
            // constructor, so reordering that constructor silently changes their meaning here.
            val generationFile = GenerationFile(
                id = remoteFile.url,
                name = remoteFile.name,
                isBlur = remoteFile.isBlur,
                filePath = file.path,
                null,
                false,
                false,
                isWatermarkOn = true,
                false,
            )

            files.add(generationFile)
        }

        return files
    }

    /**
     * Same mapping as toFiles but over status-result images. A null input returns an empty list
     * before any download is attempted.
     */
    private suspend fun toGeneratedFiles(generatedImages: List<ChatGenerationResult.GeneratedImage>?): List<GenerationFile> {
        if (generatedImages == null) return emptyList()

        val files = mutableListOf<GenerationFile>()
        for (remoteFile in generatedImages) {
            val file = getFile(remoteFile.url) ?: continue

            val generationFile = GenerationFile(
                id = remoteFile.url,
                name = remoteFile.name,
                isBlur = remoteFile.isBlur,
                filePath = file.path,
                null,
                false,
                false,
                isWatermarkOn = true,
                false,
            )

            files.add(generationFile)
        }

        return files
    }
}
