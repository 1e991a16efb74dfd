package br.com.dormerix.zonaazul.activity.tag

/**
 * Keys of a tag-order attachment's constraints (the upload rules of a vehicle's portability
 * document): the largest file in whole megabytes and the allowed MIME types, comma-separated.
 */
object Constraints {
    const val CONSTRAINT_MAX_SIZE_MB = "maxSizeMb"
    const val CONSTRAINT_MIME_TYPES = "mimeTypes"
}
