package app.builder

/** A constructed value of encoding 1; cachedLength is -1 until its length is worked out. */
class StrictSequence(vararg elements: Encodable) : ConstructedObject(*elements) {
    var cachedLength = -1
}
