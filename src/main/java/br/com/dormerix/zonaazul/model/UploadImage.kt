package br.com.dormerix.zonaazul.model

/**
 * Where to upload a picture (a document or an insurance photo): the upload URL, and the image
 * name to send back once the file is there.
 */
data class UploadImage(
    val url: String? = null,
    val image: String? = null,
)
