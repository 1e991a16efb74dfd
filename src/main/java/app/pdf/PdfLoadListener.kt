package app.pdf

/** Told when the PDF screen's views are bound and when its document has loaded. */
interface PdfLoadListener {
    fun onBindingReady()

    fun onSuccess()
}
