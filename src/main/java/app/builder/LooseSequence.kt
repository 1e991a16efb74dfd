package app.builder

/** A constructed value of encoding 2; cachedLength is -1 until its length is worked out. */
class LooseSequence(vararg elements: Encodable) : ConstructedObject(*elements) {
    var cachedLength = -1
}
