/*
 * A SignUpEvent carrying a title and body, each possibly null.
 */
package app.phone

data class PasswordSent(val title: String?, val body: String?) : SignUpEvent()
