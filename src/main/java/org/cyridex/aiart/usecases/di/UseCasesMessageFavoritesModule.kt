package org.cyridex.aiart.usecases.di

import org.cyridex.aiart.usecases.cases.favorites.DeleteMessageItemFromFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.GetCountFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.GetMessageItemFavoriteUseCase
import org.cyridex.aiart.usecases.cases.favorites.IDeleteMessageItemFromFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.IGetCountFavoritesUseCase
import org.cyridex.aiart.usecases.cases.favorites.IGetMessageItemFavoriteUseCase
import org.koin.core.module.Module

fun useCasesMessageFavoritesModule(module: Module) {
    module.factory<IGetCountFavoritesUseCase> { GetCountFavoritesUseCase(get(), get()) }
    module.factory<IGetMessageItemFavoriteUseCase> { GetMessageItemFavoriteUseCase(get(), get()) }
    module.factory<IDeleteMessageItemFromFavoritesUseCase> {
        DeleteMessageItemFromFavoritesUseCase(get(), get(), get())
    }
}
