package app.builder

/**
 * A tagged value: its tag class, how it was tagged (explicitness 1 declared explicit, 2 declared
 * implicit, 3 parsed explicit, 4 parsed implicit), the encoding (0, 1, 2) a rebuilt constructed value
 * takes, and the base value.
 */
class TaggedObject(
    @JvmField val tagClass: Int,
    val explicitness: Int,
    val encoding: Int,
    val baseObject: Encodable
) {
    fun isExplicit(): Boolean = explicitness == 1 || explicitness == 3

    companion object {
        const val CONTEXT_SPECIFIC = 0x80
    }
}
