/*
 * Shares one predicate: true when a type's declaration descriptor is a type alias or a type
 * parameter, otherwise false, including null.
 */
package types.filters

import aliases.TypeAliasDescriptor
import descriptors.TypeParameterDescriptor
import types.UnwrappedType

object IsClassOrTypeParam {

    val instance = { it: UnwrappedType ->
        when (it.constructor.declarationDescriptor) {
            is TypeAliasDescriptor -> true
            is TypeParameterDescriptor -> true
            else -> false
        }
    }
}
