/*
 * Immutable holder for metadata in one of two shapes: a typed shape with a header kind, a version
 * and string arrays, or a raw shape of strings and proto data. Both public constructors call the
 * private one, which stores each argument as an untyped value and tags it with a variant number.
 */
package metadata

import java.io.Serializable
import kinds.HeaderKind
import proto.ProtoData
import versions.MetadataVersion

/** Holds one of two shapes of data; [variant] tells which constructor filled it. */
class Metadata private constructor(
    val variant: Int,
    val name: String?,
    val versionName: String?,
    val kind: Any?,
    val metadataVersion: Any?,
    val data: Any?,
    val strings: Serializable?,
    val records: Serializable?,
    val extras: Serializable?,
    val flags: Int,
) {
    /**
     * Typed shape, variant 1: the string arrays fit the Serializable slots because JVM arrays are
     * Serializable, and the byte array is stored as data.
     */
    constructor(
        kind: HeaderKind,
        metadataVersion: MetadataVersion,
        strings: Array<String>?,
        records: Array<String>?,
        extras: Array<String>?,
        name: String?,
        flags: Int,
        versionName: String?,
        data: ByteArray?,
    ) : this(1, name, versionName, kind, metadataVersion, data, strings, records, extras, flags)

    /**
     * Raw shape, variant 0: the ProtoData goes into data and the three strings into the
     * Serializable slots.
     */
    constructor(
        name: String?,
        versionName: String?,
        kind: String?,
        metadataVersion: String?,
        data: ProtoData?,
        strings: String?,
        records: String?,
        extras: String?,
        flags: Int,
    ) : this(0, name, versionName, kind, metadataVersion, data, strings, records, extras, flags)

    /**
     * Only variant 1 gets custom text, the kind followed by "version=" and the version; variant 0
     * falls back to the default identity string.
     */
    override fun toString(): String = when (variant) {
        1 -> "$kind version=$metadataVersion"
        else -> super.toString()
    }
}
