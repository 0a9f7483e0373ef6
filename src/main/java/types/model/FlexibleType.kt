/*
 * Models a type known only to lie between a lower and an upper bound, such as String..String?.
 * Attribute, nullability and refinement changes are applied to both bounds alike and rebuilt
 * through the factory or the constructor. The bounds therefore change together.
 */
package types.model

import descriptors.TypeParameterDescriptor
import json.JsonFactoryKt
import refinement.KotlinTypeRefiner
import renderer.DescriptorRenderer
import renderer.RendererOptions
import shared.SizeSpec

class FlexibleType(
    lowerBound: SimpleType,
    upperBound: SimpleType
) : FlexibleTypeBase(lowerBound, upperBound), CustomTypeParameter {
    override fun replaceAttributes(newAttributes: TypeAttributes): UnwrappedType = KotlinTypeFactory.flexibleType(
        lowerBound.withAttributes(newAttributes),
        upperBound.withAttributes(newAttributes)
    )

    /**
     * For example, (String..String?) with nullable true becomes (String?..String?), and with false
     * it becomes (String..String).
     */
    override fun withNullability(nullable: Boolean): UnwrappedType = KotlinTypeFactory.flexibleType(
        lowerBound.makeNullableAsSpecified(nullable),
        upperBound.makeNullableAsSpecified(nullable)
    )

    override fun refine(kotlinTypeRefiner: KotlinTypeRefiner): KotlinType =
        refineFlexible(kotlinTypeRefiner)

    override fun refineFlexible(kotlinTypeRefiner: KotlinTypeRefiner): FlexibleTypeBase =
        FlexibleType(
            kotlinTypeRefiner.refineType(lowerBound) as SimpleType,
            kotlinTypeRefiner.refineType(upperBound) as SimpleType
        )

    override fun getLowerBound(): SimpleType = lowerBound

    /**
     * True only when the lower bound is a type parameter and both bounds share its constructor, as
     * in T..T?.
     */
    override fun isSameTypeParameter(): Boolean {
        return lowerBound.getConstructor().getDeclarationDescriptor() is TypeParameterDescriptor
                && lowerBound.getConstructor() == upperBound.getConstructor()
    }

    override fun refineReplacement(replacement: KotlinType): UnwrappedType {
        val unwrapped = replacement.unwrap()
        // A simple replacement is widened to its own nullable range, e.g. Foo becomes (Foo..Foo?),
        // before enhancement is inherited; any other unwrapped kind throws.
        val annotationsSource = when (unwrapped) {
            is FlexibleTypeBase -> unwrapped
            is SimpleType -> KotlinTypeFactory.flexibleType(unwrapped, unwrapped.makeNullableAsSpecified(true))
            else -> throw NoWhenBranchMatchedException()
        }

        return JsonFactoryKt.inheritEnhancement(annotationsSource, unwrapped)
    }

    override fun render(renderer: DescriptorRenderer, options: RendererOptions): String {
        // Debug mode prints the raw bounds as (lower..upper); otherwise both rendered bounds and
        // the built-ins go to the renderer's flexible-type formatting.
        return if (options.debugMode) {
            "(${renderer.renderType(lowerBound)}..${renderer.renderType(upperBound)})"
        } else {
            renderer.renderFlexibleType(
                renderer.renderType(lowerBound),
                renderer.renderType(upperBound),
                SizeSpec.builtInsOf(this)
            )
        }
    }

    override fun toString(): String =
        "($lowerBound..$upperBound)"
}
