/*
 * Receiver identified by its class descriptor alone. Its type is that descriptor's default type,
 * and equality and hashing use only the descriptor, so two receivers made from the same descriptor
 * are equal.
 */
package receiver

import descriptorimpl.ClassDescriptorBase
import descriptors.ClassDescriptor
import types.KotlinType

class ClassReceiver(classDescriptor: ClassDescriptorBase) : Receiver {
    /**
     * The constructor requires a ClassDescriptorBase, but the field keeps only the ClassDescriptor
     * view of it.
     */
    private val classDescriptor: ClassDescriptor

    init {
        this.classDescriptor = classDescriptor
    }

    override val type: KotlinType get() = classDescriptor.defaultType

    override fun equals(other: Any?): Boolean =
        classDescriptor == (other as? ClassReceiver)?.classDescriptor

    override fun hashCode(): Int = classDescriptor.hashCode()

    override fun toString(): String {
        return "Class{${classDescriptor.defaultType}}"
    }
}
