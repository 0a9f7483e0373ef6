package org.cyridex.aiart.usecases.di

import org.cyridex.aiart.usecases.cases.avatars.GetAvatarExampleIdByStyleIdUseCase
import org.cyridex.aiart.usecases.cases.avatars.GetAvatarPackByIdUseCase
import org.cyridex.aiart.usecases.cases.avatars.IGetAvatarExampleIdByStyleIdUseCase
import org.cyridex.aiart.usecases.cases.avatars.IGetAvatarPackByIdUseCase
import org.cyridex.aiart.usecases.cases.avatars.ISetNeedShowSomethingWrongMessageByAvatarsUseCase
import org.cyridex.aiart.usecases.cases.avatars.SetNeedShowSomethingWrongMessageByAvatarsUseCase
import org.cyridex.aiart.usecases.cases.avatars.counts.AddOneAvatarGenerationCountUseCase
import org.cyridex.aiart.usecases.cases.avatars.counts.GetAvatarGenerationCountFlowUseCase
import org.cyridex.aiart.usecases.cases.avatars.counts.IAddOneAvatarGenerationCountUseCase
import org.cyridex.aiart.usecases.cases.avatars.counts.IGetAvatarGenerationCountFlowUseCase
import org.koin.core.module.Module

fun useCasesAvatarsModule(module: Module) {
    module.factory<IGetAvatarPackByIdUseCase> { GetAvatarPackByIdUseCase(get(), get()) }
    module.factory<IGetAvatarExampleIdByStyleIdUseCase> {
        GetAvatarExampleIdByStyleIdUseCase(get(), get(), get(), get())
    }
    module.factory<ISetNeedShowSomethingWrongMessageByAvatarsUseCase> {
        SetNeedShowSomethingWrongMessageByAvatarsUseCase(get(), get())
    }
    module.factory<IAddOneAvatarGenerationCountUseCase> { AddOneAvatarGenerationCountUseCase(get(), get()) }
    module.factory<IGetAvatarGenerationCountFlowUseCase> { GetAvatarGenerationCountFlowUseCase(get(), get()) }
}
