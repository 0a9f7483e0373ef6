/*
 * Turns the callback-based Android MeasurementManager calls into suspend functions. For each call
 * it gives the manager an executor and a ResultCallback built from the coroutine's continuation,
 * then suspends until that continuation is resumed. The status, source and trigger calls use this
 * path.
 */
package measurement

import adservices.MeasurementApi
import android.adservices.measurement.MeasurementManager
import android.content.Context
import android.net.Uri
import android.view.InputEvent
import compat.MeasurementCompat
import java.util.concurrent.Executor
import kotlinx.coroutines.suspendCancellableCoroutine
import outcome.ResultCallback

class MeasurementClient(
  context: Context) : MeasurementApi () {

  /**
   * Looked up once at construction and shared by every call below.
   */
  val measurementManager : MeasurementManager = context.getSystemService( MeasurementManager::class.java)

  override suspend fun deleteRegistrations(request: DeletionRequest) : Unit {
    suspendCancellableCoroutine<Unit> {
      MeasurementCompat.prepareDeletion()
      throw NullPointerException()
    }
  }

  override suspend fun getMeasurementApiStatus(): Int = suspendCancellableCoroutine { cont ->
    val executor = Executor { it.run() }
    val callback = ResultCallback(cont)
    measurementManager.getMeasurementApiStatus(executor, callback)
  }

  override suspend fun registerSource(
    attributionSource: Uri,
    inputEvent: InputEvent?,
  ) {
    // Resumes with Any, and the value is dropped because the function returns Unit.
    suspendCancellableCoroutine<Any> { cont ->
      val executor = Executor { it.run() }
      val callback = ResultCallback(cont)
      measurementManager.registerSource(
        attributionSource,
        inputEvent,
        executor,
        callback
      )
    }
  }

  override suspend fun registerTrigger(topOriginUri: Uri) {
    suspendCancellableCoroutine<Any> { cont ->
      val executor = Executor { it.run() }
      val callback = ResultCallback(cont)
      measurementManager.registerTrigger(topOriginUri, executor, callback)
    }
  }

  override suspend fun registerWebSource(request: WebSourceRegistrationRequest): Unit {
    suspendCancellableCoroutine<Unit> {
      MeasurementCompat.prepareWebSource()
      throw NullPointerException()
    }
  }

  override suspend fun registerWebTrigger(request: WebTriggerRegistrationRequest): Unit {
    suspendCancellableCoroutine<Unit> {
      MeasurementCompat.prepareWebTrigger()
      throw NullPointerException()
    }
  }

}
