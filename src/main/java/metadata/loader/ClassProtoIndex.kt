/*
 * Indexes every class proto of a package fragment by its ClassId, resolved through nameResolver.
 * The map is filled once in init and only read afterwards. A lookup wraps the matching proto,
 * together with the shared resolver, the metadata version and the source element from classSource,
 * into a ClassData.
 */
package metadata.loader

import binaryversion.MetadataVersion
import collections.collectionSizeOrDefault
import collections.mapCapacity
import descriptors.SourceElement
import deserialization.BinaryVersion
import deserialization.NameResolver
import deserialization.NameResolverImpl
import helpers.getClassId
import loading.ClassSourceLookup
import names.ClassId
import proto.ClassProto
import proto.PackageFragmentProto

import java.util.LinkedHashMap

class ClassProtoIndex(
    proto: PackageFragmentProto,
    nameResolver: NameResolverImpl,
    metadataVersion: MetadataVersion,
    classSource: ClassSourceLookup
) : ClassDataFinder {
    val nameResolver: NameResolver
    val metadataVersion: BinaryVersion
    val classSource: (ClassId) -> SourceElement?
    val classProtosByName: LinkedHashMap<ClassId, ClassProto>

    init {
        this.nameResolver = nameResolver
        this.metadataVersion = metadataVersion
        this.classSource = classSource

        // Sized for the number of classes, but never below 16 buckets
        val classList = proto.class_List
        // collectionSizeOrDefault falls back to 10 when the list size cannot be taken.
        val capacity = mapCapacity(collectionSizeOrDefault(classList, 10))
        classProtosByName = LinkedHashMap(if (capacity < 16) 16 else capacity)

        for (classProto in classList) {
            // If two protos resolve to the same ClassId, the later one overwrites the earlier one
            // while keeping the first insertion position.
            classProtosByName[nameResolver.getClassId(classProto.fqName)] = classProto
        }
    }

    override fun findClassData(
        classId: ClassId
    ): ClassData? {
        // Unknown ids return null before classSource is consulted.
        val classProto = classProtosByName[classId] ?: return null
        // classSource is invoked on every lookup, and a null source element is passed through as
        // is.
        return ClassData(
            nameResolver, classProto, metadataVersion,
            classSource.invoke(classId)
        )
    }
}
