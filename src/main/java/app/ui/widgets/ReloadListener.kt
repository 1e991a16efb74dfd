package app.ui.widgets

/** Told when the user asks for the content to be loaded again (pull to refresh). */
fun interface ReloadListener {
    fun onReload()
}
