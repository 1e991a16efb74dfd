package br.com.dormerix.zonaazul.model

/**
 * Where to send a vehicle picture: the upload URL, and the hash that ties the uploaded file to
 * the vehicle afterwards.
 */
data class UploadUrl(
    val url: String? = null,
    val hash: String? = null,
)
