package headers

/** A builder of named value lists (header-like: one name, several values). */
interface ValuesBuilder {
    fun addAllValues(values: Iterable<String>, name: String)

    fun entries(): Set<Map.Entry<String, List<String>>>
}
