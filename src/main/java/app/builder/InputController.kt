package app.builder

/** A constructed value of encoding 0 (indefinite length: no length is cached). */
class InputController(vararg elements: Encodable) : ConstructedObject(*elements)
