package headers

/** The values of each name, in the order the names were first added. */
class NameMap : LinkedHashMap<String, MutableList<String>>()
