/*
 * Holds a form's document and email text; neither may be null.
 */
package app.phone

data class FormState(val document: String, val email: String)
