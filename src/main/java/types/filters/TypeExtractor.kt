/*
 * Wraps TypeUtils.extract as a shared function value over UnwrappedType.
 */
package types.filters

import types.TypeUtils
import types.UnwrappedType

object TypeExtractor {

    val instance = { it: UnwrappedType ->
        TypeUtils.extract(it)
    }
}
