/*
 * Registers the CalriNix feature's dependency graph in one module, layer by layer: the device DAO,
 * the data source, the repositories, the use cases, and finally the view model that consumes them.
 * Each it.get() asks the container for an instance of the type expected at that position, so it
 * resolves only if a binding in this module provides that type. Bindings are declared with either
 * single or factory. The DAO and the message repository come from CalriNixRepositories rather than
 * being constructed here.
 */
package app.di3

import app.calrinix.api.CalriNixBridge
import app.calrinix.api.CalriNixDefaultRepository
import app.calrinix.api.CalriNixNotifierHolder
import app.calrinix.local.LocalCalriNixRepository
import app.calrinix.provider.CalriNixRepositories
import com.prinodex.kmpbase.di.DiModule
import com.prinodex.kmpbase.di.diModule
import com.prinodex.kmpbase.di.get
import com.prinodex.yooseecompose.core.data.database.dao.DeviceDao
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource.CalriNixDataSource
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource.create
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.datasource.defaultKind
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.CalriNixChatRepository
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.CalriNixChatRepositoryImpl
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.CalriNixMessageRepository
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.CalriNixSessionRepository
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.CalriNixSuggestionSource
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.DefaultHotSearchTextRepository
import com.prinodex.yooseecompose.features.calrinix.impl.data.calrinix.repository.MmkvCalriNixSessionRepository
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.ClearSearchHistoryUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.DeleteSessionUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.LoadChatDetailUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.LoadHotSearchTextUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.LoadSearchHistoryUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.SendMessageUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.StopCalriNixUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.domain.calrinix.usecase.UpdateSessionUseCase
import com.prinodex.yooseecompose.features.calrinix.impl.ui.CalriNixVM

val module: DiModule = diModule {

    // -------------------- DAO层 --------------------
    single<DeviceDao> { CalriNixRepositories.deviceDao() }

    // -------------------- Data Source层 --------------------
    single<CalriNixDataSource> {
        // The first argument is resolved from the container, and the second is the imported
        // defaultKind value, passed as is.
        create(it.get(), defaultKind)
    }

    // -------------------- Repository层 --------------------
    single<CalriNixSessionRepository> {
        // This has no constructor dependencies, and the explicit type argument binds it under the
        // session repository interface instead of the implementation class.
        MmkvCalriNixSessionRepository()
    }

    // The cast makes the lambda's type, and so the registered type, CalriNixChatRepository rather
    // than the implementation class. Lookups by the interface rely on it.
    single {
        CalriNixChatRepositoryImpl(dataSource = it.get()) as CalriNixChatRepository
    }

    // As above, the cast binds this under CalriNixSuggestionSource.
    single {
        DefaultHotSearchTextRepository(it.get()) as CalriNixSuggestionSource
    }

    // Like the DAO, the instance comes from CalriNixRepositories rather than from a constructor
    // call in this module.
    single<CalriNixMessageRepository> { CalriNixRepositories.messageRepository() }

    // -------------------- UseCase层 --------------------
    factory { SendMessageUseCase(it.get()) }

    // Each use case takes one dependency resolved by its parameter type, so the repository binding
    // it needs must exist above.
    factory { StopCalriNixUseCase(it.get()) }

    factory { LoadChatDetailUseCase(it.get()) }

    factory { DeleteSessionUseCase(it.get()) }

    factory { ClearSearchHistoryUseCase(it.get()) }

    // The named argument shows that it.get() fills the repository parameter, resolved from that
    // parameter's type.
    factory { LoadSearchHistoryUseCase(repository = it.get()) }

    factory { UpdateSessionUseCase(repository = it.get()) }

    factory { LoadHotSearchTextUseCase(it.get()) }

    // This takes no arguments and is bound under CalriNixDefaultRepository through the explicit
    // type argument.
    single<CalriNixDefaultRepository> { LocalCalriNixRepository() }

    // Binds the existing CalriNixNotifierHolder instance rather than constructing a new one.
    single<CalriNixBridge> { CalriNixNotifierHolder }

    // -------------------- ViewModel层 --------------------
    factory {
        // Each it.get() is resolved from the parameter type at its position. Every one of the nine
        // types needs a binding, or creating the VM fails.
        CalriNixVM(
            it.get(),
            it.get(),
            it.get(),
            it.get(),
            it.get(),
            it.get(),
            it.get(),
            it.get(),
            it.get()
        )
    }
}
