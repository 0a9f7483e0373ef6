/*
 * Extension functions pass status results between fragments through the parent FragmentManager,
 * and turn navigation commands into NavController calls. Senders put a status string under
 * "key_status"; data results also carry a nested bundle under "key_data_bundle". Listeners
 * registered with the same request key read those entries back, so sender and receiver must share
 * that manager. navigate sets any result before popping, so the revealed fragment's listener
 * receives it.
 */
package org.cyridex.aiart.presentation.core.extensions

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentResultListener
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import org.cyridex.aiart.presentation.core.navigate
import org.cyridex.aiart.presentation.core.popBackStackToFirst
import org.cyridex.aiart.presentation.navigation.NavigationCommand
import org.cyridex.aiart.presentation.navigation.models.IFragmentResult

/**
 * Calls onResult only for "result_ok"; cancel or any other status is ignored. Registering again
 * for the same request key replaces the earlier listener, and delivery waits until lifecycleOwner
 * is at least STARTED.
 */
fun Fragment.setFragmentResultOkListener(
    fragmentResultKey: IFragmentResult.Key<*>,
    lifecycleOwner: LifecycleOwner = this,
    onResult: () -> Unit
) {
    parentFragmentManager.setFragmentResultListener(
        fragmentResultKey.requestKey,
        lifecycleOwner,
        FragmentResultListener { _, bundle ->
            if (bundle.getString("key_status") == "result_ok") {
                onResult()
            }
        })
}

/**
 * Works like the overload above but also calls onCancel for "result_cancel". Only one branch can
 * match a given status, and an absent status calls neither.
 */
fun Fragment.setFragmentResultOkListener(
    fragmentResultKey: IFragmentResult.Key<*>,
    lifecycleOwner: LifecycleOwner = this,
    onResult: () -> Unit,
    onCancel: () -> Unit = {}
) {
    parentFragmentManager.setFragmentResultListener(
        fragmentResultKey.requestKey,
        lifecycleOwner,
        FragmentResultListener { _, bundle ->
            when (bundle.getString("key_status")) {
                "result_ok" -> onResult()
            }
            when (bundle.getString("key_status")) {
                "result_cancel" -> onCancel()
            }
        })
}

fun Fragment.setFragmentResultCancel(fragmentResultKey: IFragmentResult.Key<*>) {
    setFragmentResult(
        fragmentResultKey.requestKey,
        bundleOf("key_status" to "result_cancel")
    )
}

/**
 * Passes the raw status to onResult, such as "result_ok" or "result_cancel"; a bundle with no
 * status string triggers nothing.
 */
fun Fragment.setFragmentResultListener(
    fragmentResultKey: IFragmentResult.Key<*>,
    lifecycleOwner: LifecycleOwner = this,
    onResult: (String) -> Unit
) {
    parentFragmentManager.setFragmentResultListener(
        fragmentResultKey.requestKey,
        lifecycleOwner,
        FragmentResultListener { _, bundle ->
            bundle.getString("key_status")?.let {
                onResult(it)
            }
        }
    )
}

fun Fragment.setFragmentResultOk(fragmentResultKey: IFragmentResult.Key<*>) {
    setFragmentResult(
        fragmentResultKey.requestKey,
        bundleOf("key_status" to "result_ok")
    )
}

/**
 * Reified T makes the cast a real runtime check. If the payload is missing, null or not a T,
 * onResult is skipped. Pair this with setFragmentResultOkWithData on the same key.
 */
inline fun <reified T : Any> Fragment.setFragmentResultOkDataListener(
    fragmentResultKey: IFragmentResult.Key<T>,
    lifecycleOwner: LifecycleOwner = this,
    crossinline onResult: (T) -> Unit,
) {
    parentFragmentManager.setFragmentResultListener(
        fragmentResultKey.requestKey,
        lifecycleOwner,
        FragmentResultListener { _, bundle ->
            if (bundle.getString("key_status") == "result_ok") {
                // The payload is nested in its own bundle under the same key
                bundle
                    .getBundle("key_data_bundle")
                    ?.let { dataBundle ->
                        (dataBundle.get("key_data_bundle") as? T)?.let { result -> onResult.invoke(result) }
                    }
            }
        }
    )
}

/**
 * Builds { key_status: result_ok, key_data_bundle: { key_data_bundle: result } }. The result must
 * be a type bundleOf can store, or bundleOf throws.
 */
private fun <T> Fragment.setFragmentResultOkWithAnyData(
    fragmentResultKey: IFragmentResult.Key<T>,
    result: Any?
) {
    val fragmentResultBundle = bundleOf("key_status" to "result_ok")
    fragmentResultBundle.putBundle(
        "key_data_bundle",
        bundleOf("key_data_bundle" to result)
    )
    setFragmentResult(
        fragmentResultKey.requestKey,
        fragmentResultBundle
    )
}

/**
 * Ties result to the key's T at compile time, so the data listener's cast to T succeeds.
 */
fun <T : Any> Fragment.setFragmentResultOkWithData(
    fragmentResultKey: IFragmentResult.Key<T>,
    result: T
) {
    setFragmentResultOkWithAnyData(fragmentResultKey, result)
}

fun Fragment.navigate(command: NavigationCommand.FragmentNavigationCommand) {
    when (command) {
        NavigationCommand.Back -> findNavController().popBackStack()

        is NavigationCommand.BackTo -> findNavController()
            .popBackStack(command.destinationId, command.popUpInclusive)

        is NavigationCommand.BackToFindFirst -> findNavController()
            .popBackStackToFirst(command.destinations)

        is NavigationCommand.BackWithResult -> {
            // The result is set before popping, so it is already waiting when the previous
            // fragment's listener becomes active.
            setFragmentResultOkWithAnyData(command.fragmentResultKey, command.result)
            findNavController().popBackStack()
        }

        is NavigationCommand.BackWithOkResult -> {
            setFragmentResultOk(command.fragmentResultKey)
            findNavController().popBackStack()
        }

        is NavigationCommand.To -> findNavController().navigate(command)
    }
}
