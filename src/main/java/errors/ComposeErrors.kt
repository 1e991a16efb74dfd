package errors

/** The runtime's error for a node composed without a node applier. */
object ComposeErrors {
    @JvmStatic
    fun invalidApplier(): Nothing = throw IllegalStateException("Invalid applier")
}
