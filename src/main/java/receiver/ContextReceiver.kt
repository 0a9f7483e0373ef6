/*
 * Context receiver value that can be built from either a class descriptor or any declaration
 * descriptor. The receiver type is passed to ReceiverValue, and the substitution is kept
 * alongside. A private kind tag records which constructor ran.
 */
package receiver

import descriptors.ClassDescriptor
import descriptors.DeclarationDescriptor
import substitution.Substitution
import types.KotlinType

class ContextReceiver : ReceiverValue, ContextMarker {
    /**
     * The kind is 0 for the class form and 1 for the declaration form. The casts in toString
     * depend on this tag matching the stored declaration.
     */
    private val kind: Int
    private val declaration: Any
    private val substitution: Substitution?

    constructor(declarationDescriptor: DeclarationDescriptor, receiverType: KotlinType, substitution: Substitution?) : super(receiverType) {
        kind = 1
        this.declaration = declarationDescriptor
        this.substitution = substitution
    }

    constructor(classDescriptor: ClassDescriptor, receiverType: KotlinType, substitution: Substitution?) : super(receiverType) {
        kind = 0
        this.declaration = classDescriptor
        this.substitution = substitution
    }

    override fun toString(): String {
        when (kind) {
            0 -> {
                // The class form puts the type first and uses "Ctx"; the other form leaves out the
                // type and uses "Cxt".
                return "${type}: Ctx { ${declaration as ClassDescriptor} }"
            }
            else -> {
                return "Cxt { ${declaration as DeclarationDescriptor} }"
            }
        }
    }
}
