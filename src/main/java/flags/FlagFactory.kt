package flags

/** Looks up a flag's name by key in a namespace; null when it has none. */
interface FlagFactory {
    fun lookupName(key: String, namespace: String): String?
}
