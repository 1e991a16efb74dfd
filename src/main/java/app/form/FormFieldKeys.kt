package app.form

/**
 * The field of the vehicle form that a tap opens a choice or an explanation for; the form's
 * callbacks hand it to the screen, which shows the matching bottom sheet.
 */
enum class FormFieldKeys {
    INFORMATION,
    TYPE,
    MODEL,
    YEAR,
    VERSION,
    FUEL,
    UF,
}
