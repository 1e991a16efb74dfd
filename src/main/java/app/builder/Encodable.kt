package app.builder

/** Anything that has an encoded form (an EncodedObject gives itself). */
interface Encodable {
    fun toEncodedObject(): EncodedObject
}
