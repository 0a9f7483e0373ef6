/*
 * Registers the use cases that change flags on a message's generation files, upscale and
 * watermark, together with the remote image like, as Koin factories bound to their interfaces.
 */
package org.cyridex.aiart.usecases.di

import org.cyridex.aiart.usecases.cases.favorites.AddUpScaleInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.IAddUpScaleInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.IRemoveWatermarkInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.IUpdateUpScaleInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.IUpdateWatermarkInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.RemoveWatermarkInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.UpdateUpScaleInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.UpdateWatermarkInMessageItemUseCase
import org.cyridex.aiart.usecases.cases.generation.ILikeImageRemoteUseCase
import org.cyridex.aiart.usecases.cases.generation.LikeImageRemoteUseCase
import org.koin.core.module.Module

/**
 * Adds its bindings to the module passed in.
 */
fun useCasesGenerationsModule(module: Module) {
    module.factory<IAddUpScaleInMessageItemUseCase> { AddUpScaleInMessageItemUseCase(get(), get()) }
    module.factory<IRemoveWatermarkInMessageItemUseCase> { RemoveWatermarkInMessageItemUseCase(get(), get()) }
    // The update use cases receive the dispatcher provider and the message repository, by type and
    // in constructor order.
    module.factory<IUpdateUpScaleInMessageItemUseCase> { UpdateUpScaleInMessageItemUseCase(get(), get()) }
    module.factory<IUpdateWatermarkInMessageItemUseCase> { UpdateWatermarkInMessageItemUseCase(get(), get()) }
    // Receives the dispatcher provider and the inspire repository; a missing IInspireRepository
    // definition fails only when this use case is requested.
    module.factory<ILikeImageRemoteUseCase> { LikeImageRemoteUseCase(get(), get()) }
}
