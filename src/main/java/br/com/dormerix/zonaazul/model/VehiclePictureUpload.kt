package br.com.dormerix.zonaazul.model

import java.io.File

/** A vehicle picture to upload: the slot position it fills (as text) and the image file. */
data class VehiclePictureUpload(
    val position: String,
    val file: File,
)
