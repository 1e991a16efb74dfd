package measurement

/** Told when an upload of measurement data failed: the page, the error code, the throwable and the answer. */
interface UploadCallback {
    fun reportError(page: String, errorCode: Int, error: Throwable?, response: ByteArray?, headers: Map<String, String>?)
}
