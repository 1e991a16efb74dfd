package datastore.preferences

import text.StringBuilders

/** Formats one preference entry as an indented "name = value" line. */
object PreferenceEntryFormatter : (Map.Entry<*, *>) -> CharSequence {
    override fun invoke(entry: Map.Entry<*, *>): CharSequence {
        val value = entry.value
        // Byte arrays are printed element by element with ", " between them, instead of the
        // array's identity string.
        val s = if (value is ByteArray) kotlin.collections.c_2.Q(value, ", ", null, 56)
        else entry.value.toString()
        return StringBuilders.build(StringBuilder("  "), (entry.key as CacheKey).name, " = ", s)
    }
}
