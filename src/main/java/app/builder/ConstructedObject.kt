package app.builder

/** An encoded value made of inner elements, in order. */
open class ConstructedObject(vararg elements: Encodable) : EncodedObject() {
    val elements: List<Encodable> = elements.toList()
}
