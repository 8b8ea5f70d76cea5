/*
 * Static helpers for cursor column lookup, hash capacity sizing, string interleaving and building
 * kotlinx serializers from a KType. findColumnIndex tries the exact name, then the backtick-quoted
 * name, then on API 25 and below a suffix match; getColumnIndexOrThrow wraps it with a descriptive
 * error. createSerializer recurses over type arguments, mapping standard collections, pairs,
 * triples and arrays to built-in serializers. The file-level suppression permits calls to members
 * hidden by Kotlin visibility.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.db

import android.database.Cursor
import android.os.Build
import android.util.Log
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.builtins.ArraySerializer
import kotlinx.serialization.builtins.MapEntrySerializer
import kotlinx.serialization.builtins.PairSerializer
import kotlinx.serialization.builtins.TripleSerializer
import kotlinx.serialization.internal.ArrayListSerializer
import kotlinx.serialization.internal.HashMapSerializer
import kotlinx.serialization.internal.HashSetSerializer
import kotlinx.serialization.internal.LinkedHashMapSerializer
import kotlinx.serialization.internal.LinkedHashSetSerializer
import kotlinx.serialization.internal.constructSerializerForGivenTypeArgs
import kotlinx.serialization.modules.SerializersModule
import kotlinx.serialization.serializer as serializerFor
import kotlinx.serialization.serializerOrNull
import kotlin.reflect.KClass
import kotlin.reflect.KType

public object DbUtils {
    @JvmStatic
    public fun findColumnIndex(c: Cursor, name: String): Int {
        // try the name as given
        val index = c.getColumnIndex(name)
        // getColumnIndex returns -1 for a missing column, so any non-negative value is a hit.
        if (index >= 0) {
            return index
        }

        // try the backtick-quoted name
        val aliasedIndex = c.getColumnIndex("`$name`")
        if (aliasedIndex >= 0) {
            return aliasedIndex
        }
        // on older versions, fall back to matching the name as a column suffix
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && name.isNotEmpty()) {
            return matchColumnIndexBySuffix(c, name)
        }
        return -1
    }

    /**
     * Returns the first column whose name ends in ".name", or starts with a backtick and ends in
     * ".name`"; for name "id", both "t.id" and "`t.id`" match. The length test runs first, so
     * columnName[0] is only read on names at least name.length + 2 long. Returns -1 if none match.
     */
    private fun matchColumnIndexBySuffix(c: Cursor, name: String): Int {
        val columns = c.columnNames
        val suffix = ".$name"
        val aliasSuffix = "." + name + '`'
        columns.forEachIndexed { columnIndex, columnName ->
            if (columnName.length >= name.length + 2 &&
                // match with table name
                (columnName.endsWith(suffix) ||
                        // or match with quoted name
                        columnName[0] == '`' && columnName.endsWith(aliasSuffix))
            ) {
                return columnIndex
            }
        }
        return -1
    }

    @JvmStatic
    @Throws(IllegalArgumentException::class)
    public fun getColumnIndexOrThrow(c: Cursor, name: String): Int {
        val index = findColumnIndex(c, name)
        if (index >= 0) {
            return index
        }
        val columnNames: String
        // Reading columnNames may itself throw; then the failure is logged at debug level and the
        // error reports the columns as unknown.
        try {
            // Append available columns to exception.
            val columns = c.columnNames
            columnNames = buildString {
                append("")
                // Joins names with ", ", e.g. columns a and b give "a, b".
                columns.forEachIndexed { i, s ->
                    if (i > 0) append(", ")
                    append(s)
                }
                append("")
            }
        } catch (e: Exception) {
            Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
            throw IllegalArgumentException("column '$name' does not exist. Available columns: unknown")
        }
        throw IllegalArgumentException("column '$name' does not exist. Available columns: $columnNames")
    }

    /**
     * Returns size / 0.75 + 1 truncated, e.g. 12 gives 17; negatives pass through, sizes 0 to 2
     * give size + 1, and sizes from 2^30 on give Int.MAX_VALUE.
     */
    @JvmStatic
    public fun computeHashCapacity(size: Int): Int = when {
        size < 0 -> size
        size < 3 -> size + 1
        size < (1 shl Int.SIZE_BITS - 2) -> (size / 0.75f + 1.0f).toInt()
        else -> Int.MAX_VALUE
    }

    /**
     * Wraps the pair in an immutable one-entry java.util map; null keys and values are kept.
     */
    @JvmStatic
    public fun singletonMapOf(pair: Pair<Any?, Any?>): Map<Any?, Any?> {
        return java.util.Collections.singletonMap(pair.first, pair.second)
    }

    /**
     * Alternates characters starting with a, e.g. "ace" and "bd" give "abcde"; a must be as long
     * as b or one longer, else require throws IllegalArgumentException.
     */
    @JvmStatic
    public fun interleave(a: String, b: String) = buildString(a.length + b.length) {
        require(a.length - b.length == 0 || a.length - b.length == 1) { "Invalid input received" }

        for (i in a.indices) {
            append(a[i])
            if (b.length > i) {
                append(b[i])
            }
        }
    }

    /**
     * Without type arguments it returns the class's own serializer or null. Otherwise each
     * argument is resolved first: with shouldBeNullable through the module's lookup, else
     * recursively, where one unresolved argument makes the whole result null.
     */
    @JvmStatic
    @InternalSerializationApi
    @ExperimentalSerializationApi
    public fun createSerializer(module: SerializersModule, type: KType, shouldBeNullable: Boolean): KSerializer<out Any>? {
        val kClass: KClass<*> = type.classifier as KClass<*>
        val typeArguments = type.arguments.map { requireNotNull(it.type) { "Star projections in type arguments are not allowed, but had $type" } }
        if (typeArguments.isEmpty()) {
            return kClass.serializerOrNull() // Fast path if no generics
        } else {
            @Suppress("UNCHECKED_CAST")
            val serializers =
                (if (shouldBeNullable)
                    typeArguments.map { module.serializerFor(it) }
                else
                    typeArguments.map { createSerializer(module, it, false) ?: return null }) as List<KSerializer<Any?>>
            // Arguments are used by position, e.g. Map<String, Int> gives LinkedHashMapSerializer
            // with the String and Int serializers. Any other class tries its generated serializer
            // for these arguments, then serializerOrNull, so the result can still be null.
            val serializer: KSerializer<out Any>? = when {
                kClass == Collection::class || kClass == List::class || kClass == ArrayList::class -> ArrayListSerializer(serializers[0])
                kClass == HashSet::class -> HashSetSerializer(serializers[0])
                kClass == Set::class || kClass == LinkedHashSet::class -> LinkedHashSetSerializer(serializers[0])
                kClass == HashMap::class -> HashMapSerializer(serializers[0], serializers[1])
                kClass == Map::class || kClass == LinkedHashMap::class -> LinkedHashMapSerializer(serializers[0], serializers[1])
                kClass == Map.Entry::class -> MapEntrySerializer(serializers[0], serializers[1])
                kClass == Pair::class -> PairSerializer(serializers[0], serializers[1])
                kClass == Triple::class -> TripleSerializer(serializers[0], serializers[1], serializers[2])
                kClass.java.isArray -> ArraySerializer(typeArguments[0].classifier as KClass<Any>, serializers[0])
                else -> // Check for user-defined serializable
                    (kClass as KClass<Any>).constructSerializerForGivenTypeArgs(*serializers.toTypedArray())
                        ?: kClass.serializerOrNull()
            }
            return serializer
        }
    }
}
