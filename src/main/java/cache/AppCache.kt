package cache

/**
 * In-memory values kept for the screens of one launch; the splash clears them when it hands on
 * to the next screen.
 */
object AppCache {
    @JvmField
    val cache: MutableMap<String, Any?> = HashMap()
}
