package sheets

/** Told when a bottom sheet is dismissed. */
fun interface SheetDismissListener {
    fun onDismiss()
}
