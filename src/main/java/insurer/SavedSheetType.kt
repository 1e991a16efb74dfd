package insurer

/** Which sheet the saved insurer screen shows: its options menu, the removal question, the month or bonus keyboards, or the PDF password field. */
enum class SavedSheetType {
    OPTIONS,
    DELETE,
    MONTH,
    BONUS,
    PDF_PASSWORD,
}
