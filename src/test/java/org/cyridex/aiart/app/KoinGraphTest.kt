/*
 * Starts the stub-server application under Robolectric, then asks its global Koin container for
 * every registered definition whose type is a view model, a WorkManager worker or a class whose
 * name ends in Interactor. Each resolution failure is reduced to its innermost cause. A failure
 * caused by a missing concrete class is excused, and all other failures are reported together.
 */
package org.cyridex.aiart.app

import androidx.lifecycle.ViewModel
import androidx.work.ListenableWorker
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import server.StubServerApplication

/** The app's start loads its Koin graph: every view model, worker and interactor in it resolves. */
@RunWith(RobolectricTestRunner::class)
@Config(application = StubServerApplication::class)
class KoinGraphTest {

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyViewModelWorkerAndInteractorResolves() {
        val koin = GlobalContext.get()
        // Several registry keys can point to the same definition, so distinct resolves each
        // definition only once.
        val failures = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
            .filter { val type = it.primaryType.java
                ViewModel::class.java.isAssignableFrom(type) || ListenableWorker::class.java.isAssignableFrom(type) ||
                    type.simpleName.endsWith("Interactor") }
            .mapNotNull { definition ->
                val error = runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) }.exceptionOrNull()
                    ?.let { generateSequence(it) { e -> e.cause }.last() } ?: return@mapNotNull null
                // Screen args and worker parameters come from the caller's parametersOf; a missing interface is a gap.
                val missing = Regex("type '([\\w.$]+)'").find(error.message.orEmpty())?.groupValues?.get(1)
                // A missing type that is a concrete class is excused and yields null. An
                // interface, or a name that Class.forName cannot load (getOrDefault gives false),
                // is reported with its definition's type.
                if (missing != null && runCatching { !Class.forName(missing).isInterface }.getOrDefault(false)) null
                else "${definition.primaryType.qualifiedName}: $error"
            }
        // Comparing with an empty string, rather than asserting emptiness, makes a failure message
        // show every unresolved definition, one per line.
        assertEquals("", failures.joinToString("\n"))
    }
}
