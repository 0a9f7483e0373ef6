/*
 * Builds a descriptor for one deserialized class. It resolves the class's ClassId from the proto's
 * fqName and decodes the class kind and the inner flag from the proto's flags. It also keeps a
 * link to the enclosing descriptor, which is null for top-level classes.
 */
package metadata.loader

import descriptors.SourceElement
import deserialization.Flags
import deserialization.NameResolver
import deserialization.TypeTable
import helpers.getClassId
import names.ClassId
import names.FqName
import proto.ClassKind
import proto.ClassProto

class DeserializedClassDescriptor(
    classProto: ClassProto,
    nameResolver: NameResolver,
    typeTable: TypeTable,
    sourceElement: SourceElement?,
    val outerClass: DeserializedClassDescriptor?
) : ProtoContainer(nameResolver, typeTable, sourceElement) {

    val classProto: ClassProto
    val classId: ClassId
    val kind: ClassKind
    val isInner: Boolean

    init {
        this.classProto = classProto
        this.classId = nameResolver.getClassId(classProto.fqName)
        // When the flags yield no kind, the descriptor falls back to ClassKind.CLASS.
        val enumConstant = Flags.CLASS_KIND.get(classProto.flags) as ClassKind?
        this.kind = enumConstant ?: ClassKind.CLASS
        this.isInner = Flags.IS_INNER.get(classProto.flags)
    }

    /**
     * The name is derived from classId, not stored separately.
     */
    override fun fqName(): FqName = classId.asSingleFqName()
}
