/*
 * Substitutes type parameters by position: a key whose descriptor is a type parameter gets the
 * argument at that parameter's index.
 */
package types.model

import descriptors.TypeParameterDescriptor

class ParameterSubstitution(
    val parameters: Array<TypeParameterDescriptor>,
    val arguments: Array<TypeProjection>,
    val allowsApproximation: Boolean
) : TypeSubstitution() {

    init {
        val parametersCount = parameters.size
        val argumentsCount = arguments.size
    }

    override fun getProjection(key: KotlinType): TypeProjection? {
        val classifier = key.getConstructor().getDeclarationDescriptor()
        val typeParameter = classifier as? TypeParameterDescriptor ?: return null
        val index = typeParameter.index
        // The constructor check rejects another declaration's parameter at the same index; such
        // keys, like keys that are not type parameters, yield null.
        return if (index < parameters.size && parameters[index].getTypeConstructor() == typeParameter.getTypeConstructor()) {
            arguments[index]
        } else {
            null
        }
    }

    override fun isEmpty(): Boolean {
        return arguments.isEmpty()
    }

    override fun approximatesCaptured(): Boolean {
        return allowsApproximation
    }
}
