/*
 * Registers the favorites use cases, counting, reading, adding, deleting, the like update and the
 * upscale and watermark updates, as Koin factories bound to their interfaces. Each request gets a
 * new instance, and get() fills every constructor parameter by type from the same graph.
 */
package org.cyridex.aiart.usecases.di

import org.cyridex.aiart.usecases.cases.favorites.DeleteMessageItemFromFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.GetCountFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.GetMessageItemFavoriteUseCase
import org.cyridex.aiart.usecases.cases.favorites.IDeleteMessageItemFromFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.IGetCountFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.IGetMessageItemFavoriteUseCase
import org.cyridex.aiart.usecases.cases.favorites.AddMessageItemToFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.IAddMessageItemToFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.UpdateLikeOriginalMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.IUpdateLikeOriginalMessageItemUseCase
import org.cyridex.aiart.usecases.cases.favorites.DeleteMarkedMessageItemFromFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.IDeleteMarkedMessageItemFromFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.AddUpScaleInFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.IAddUpScaleInFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.UpdateUpScaleInFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.IUpdateUpScaleInFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.RemoveWatermarkInFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.IRemoveWatermarkInFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.UpdateWatermarkInFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.IUpdateWatermarkInFavoritesUseCase
import org.koin.core.module.Module

/**
 * Adds its bindings to the module passed in.
 */
fun useCasesMessageFavoritesModule(module: Module) {
    module.factory<IGetCountFavoritesUseCase> { GetCountFavoritesUseCase(get(), get()) }
    module.factory<IGetMessageItemFavoriteUseCase> { GetMessageItemFavoriteUseCase(get(), get()) }
    module.factory<IDeleteMessageItemFromFavoritesUseCase> {
        // Three dependencies, each resolved by type.
        DeleteMessageItemFromFavoritesUseCase(get(), get(), get())
    }
    // Four dependencies, resolved by type when the use case is requested.
    module.factory<IAddMessageItemToFavoritesUseCase> { AddMessageItemToFavoritesUseCase(get(), get(), get(), get()) }
    // Also four dependencies, each resolved by type.
    module.factory<IUpdateLikeOriginalMessageItemUseCase> { UpdateLikeOriginalMessageItemUseCase(get(), get(), get(), get()) }
    module.factory<IDeleteMarkedMessageItemFromFavoritesUseCase> { DeleteMarkedMessageItemFromFavoritesUseCase(get(), get(), get()) }
    // These four upscale and watermark bindings take two dependencies each, like the message-item
    // counterparts registered in useCasesGenerationsModule.
    module.factory<IAddUpScaleInFavoritesUseCase> { AddUpScaleInFavoritesUseCase(get(), get()) }
    module.factory<IUpdateUpScaleInFavoritesUseCase> { UpdateUpScaleInFavoritesUseCase(get(), get()) }
    module.factory<IRemoveWatermarkInFavoritesUseCase> { RemoveWatermarkInFavoritesUseCase(get(), get()) }
    module.factory<IUpdateWatermarkInFavoritesUseCase> { UpdateWatermarkInFavoritesUseCase(get(), get()) }
}
