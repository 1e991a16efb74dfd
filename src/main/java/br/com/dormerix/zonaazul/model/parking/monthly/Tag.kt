package br.com.dormerix.zonaazul.model.parking.monthly

/** A status tag of a monthly-parking invoice (read with Gson): its text and its colour name. */
class Tag(
    var title: String? = null,
    var color: String? = null
)
