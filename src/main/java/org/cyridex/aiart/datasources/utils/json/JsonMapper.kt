/*
 * Wraps kotlinx.serialization encoding and decoding as extensions on a Json instance, each
 * returning a Result instead of throwing. Serializers are looked up through the instance's
 * serializersModule using the reified type arguments, so serializers registered in that module can
 * be found. A null input string becomes a failed Result holding a NullPointerException, and
 * malformed JSON or type mismatches also come back as failures.
 */
package org.cyridex.aiart.datasources.utils.json

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer

typealias JsonString = String

inline fun <reified T, reified R> Json.jsonToMap(json: JsonString?): Result<Map<T, R>> {
    return runCatching {
        if (json == null) throw NullPointerException("json is null")
        decodeFromString(serializersModule.serializer<Map<T, R>>(), json)
    }
}

inline fun <reified T> Json.jsonToObject(json: JsonString?): Result<T> {
    return runCatching {
        if (json == null) throw NullPointerException("json is null")
        decodeFromString(serializersModule.serializer<T>(), json)
    }
}

inline fun <reified T> Json.jsonToObjectsList(json: JsonString?): Result<List<T>> {
    return runCatching {
        if (json == null) throw NullPointerException("json is null")
        decodeFromString(serializersModule.serializer<List<T>>(), json)
    }
}

inline fun <reified T, reified R> Json.mapToJson(map: Map<T, R>): Result<JsonString> {
    return runCatching {
        encodeToString(serializersModule.serializer<Map<T, R>>(), map)
    }
}

inline fun <reified T> Json.objectToJson(obj: T): Result<JsonString> {
    return runCatching {
        // Null is rejected even when T is a nullable type, so a null object never encodes to the
        // JSON literal null.
        if (obj == null) throw NullPointerException("obj is null")
        encodeToString(serializersModule.serializer<T>(), obj)
    }
}

inline fun <reified T> Json.objectsListToJson(list: List<T>): Result<JsonString> {
    return runCatching {
        encodeToString(serializersModule.serializer<List<T>>(), list)
    }
}
