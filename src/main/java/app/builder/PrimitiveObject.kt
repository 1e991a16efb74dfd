package app.builder

/** An encoded value with no inner elements. */
open class PrimitiveObject : EncodedObject()
