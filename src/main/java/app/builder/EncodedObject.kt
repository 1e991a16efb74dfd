package app.builder

/** An encoded value: a PrimitiveObject or a ConstructedObject. */
abstract class EncodedObject : Encodable {
    override fun toEncodedObject(): EncodedObject = this
}
