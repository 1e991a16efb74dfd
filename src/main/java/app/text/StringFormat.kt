package app.text

/** String joins as Kotlin's string templates make them: a null part reads "null". */
object StringFormat {
    @JvmStatic
    fun concat(first: String?, second: Any?): String = first + second
}
