package app.context

/** Holds the context that a store is later built from (and an optional companion value). */
class ContextHolder(@JvmField val context: Any?, @JvmField val value: Any?)
