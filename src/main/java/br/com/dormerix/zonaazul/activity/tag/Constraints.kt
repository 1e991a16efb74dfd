package br.com.dormerix.zonaazul.activity.tag

/**
 * Keys of a tag-order attachment's constraints (the upload rules of a vehicle's portability
 * document): the largest file in whole megabytes and the allowed MIME types, comma-separated.
 */
object Constraints {
    const val CONSTRAINT_MAX_SIZE_MB = "maxSizeMb"
    const val CONSTRAINT_MIME_TYPES = "mimeTypes"
}

/** A constraint as a whole number (a JSON number or its text); null when missing or not a number. */
fun Map<String, Any?>.asIntOrNull(key: String): Int? = when (val value = this[key]) {
    is Number -> value.toInt()
    is String -> value.trim().toIntOrNull()
    else -> null
}

/** A constraint as text; null when missing. */
fun Map<String, Any?>.asStringOrNull(key: String): String? = this[key]?.toString()
