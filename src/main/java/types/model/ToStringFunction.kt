/*
 * Renders a type by its own toString; IntersectionType.toString uses it for each member.
 */
package types.model

import kotlin.jvm.internal.Lambda

object ToStringFunction :
    Lambda<String>(1), Function1<KotlinType, String> {
    override fun invoke(it: KotlinType): String {
        return it.toString()
    }
}
