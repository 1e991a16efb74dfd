package listeners

/** Told when a document finished rendering. */
fun interface RenderListener {
    fun onRenderComplete()
}
