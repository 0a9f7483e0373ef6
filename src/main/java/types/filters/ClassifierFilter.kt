package types.filters

import aliases.TypeAliasDescriptor
import descriptors.TypeParameterDescriptor
import types.UnwrappedType

/**
 * Each instance is a single shared lambda over an UnwrappedType.
 */
object ClassifierFilter {

    // True for a type parameter that belongs to a type alias.
    val instance = { it: UnwrappedType ->
        val classifier = it.constructor.declarationDescriptor
        classifier is TypeParameterDescriptor && classifier.containingDeclaration is TypeAliasDescriptor
    }
}
