/*
 * Represents an intersection of types as a type constructor whose supertypes are exactly its
 * members. Members sit in a LinkedHashSet, so duplicates collapse and insertion order is kept,
 * while equality and the cached hash depend only on the set's contents. The member scope is built
 * from the members. Under a refiner, the scope comes from a refined copy made by refineTypes,
 * which also carries over a refined alternative type.
 */
package types.model

import app.compose.drawing.StringifyTransform
import builtins.KotlinBuiltIns
import collections.CollectionsKt2
import collections.ListUtils
import descriptors.ClassifierDescriptor
import descriptors.TypeParameterDescriptor
import refinement.KotlinTypeRefiner
import scopes.TypeIntersectionScope
import sorting.StringifyComparator
import typesystem.IntersectionTypeConstructorMarker
import java.util.AbstractCollection

class IntersectionType(
    typesToIntersect: AbstractCollection<KotlinType>
) : TypeConstructor, IntersectionTypeConstructorMarker {

    val intersectedTypes: LinkedHashSet<KotlinType> = LinkedHashSet(typesToIntersect)

    var alternativeType: KotlinType? = null
    /**
     * Computed once at construction and returned by hashCode, so it matches equals while the set's
     * contents stay unchanged.
     */
    val cachedHash: Int = intersectedTypes.hashCode()

    override fun getSupertypes(): Collection<KotlinType> = intersectedTypes

    override fun getParameters(): List<TypeParameterDescriptor> = listOf()

    override fun getDeclarationDescriptor(): ClassifierDescriptor? = null

    fun getMemberScope(): SimpleType {
        val scopeName = TypeIntersectionScope.create("member scope for intersection type", intersectedTypes)

        return KotlinTypeFactory.simpleTypeWithScope(
            TypeAttributes.empty,
            this,
            emptyList(),
            false,
            scopeName
        ) { kotlinTypeRefiner: KotlinTypeRefiner ->
            refineTypes(kotlinTypeRefiner).getMemberScope()
        }
    }

    override fun isMarkedNullable(): Boolean = false

    fun refineTypes(kotlinTypeRefiner: KotlinTypeRefiner): IntersectionType {
        var changed = false

        val typesToRefine = ArrayList<KotlinType>(
            CollectionsKt2.collectionSizeOrDefault(intersectedTypes, 10),
        )

        for (type in intersectedTypes) {
            val refined = type.refine(kotlinTypeRefiner)
            changed = changed or true
            typesToRefine.add(refined)
        }

        var newType: IntersectionType? = null

        if (changed) {
            val refinedAlternative = alternativeType?.refine(kotlinTypeRefiner)

            // Wrapping the refined list in an inner IntersectionType removes duplicates, e.g. when
            // two members refine to the same type.
            newType = IntersectionType(IntersectionType(typesToRefine).intersectedTypes).apply {
                alternativeType = refinedAlternative
            }
        }

        return newType ?: this
    }

    override fun getBuiltIns(): KotlinBuiltIns {
        // Requires at least one member, because next() on an empty set throws
        // NoSuchElementException; the first inserted member supplies the built-ins.
        return intersectedTypes.iterator().next().getConstructor().getBuiltIns()
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IntersectionType) return false
        // Set equality ignores order, so {A, B} equals {B, A}.
        return intersectedTypes == other.intersectedTypes
    }

    override fun hashCode(): Int = cachedHash

    override fun toString(): String {
        return stringify(ToStringFunction)
    }

    fun stringify(getProperTypeRelatedToStringify: Function1<KotlinType, String>): String {
        val stringifiedTypes = ListUtils.sortedWith(
            StringifyComparator(
                getProperTypeRelatedToStringify, 6
            ),
            intersectedTypes
        )

        // Members are sorted with a comparator built from the same function, then joined, as in {A
        // & B}.
        return ListUtils.joinToString(stringifiedTypes, " & ", "{", "}", StringifyTransform(getProperTypeRelatedToStringify, 11), 24)
    }
}
