package form

/** Which bottom sheet the insurance form shows: the bonus class keyboard or the PDF password field. */
enum class InsurerSheet {
    BONUS,
    PDF_PASSWORD,
}
