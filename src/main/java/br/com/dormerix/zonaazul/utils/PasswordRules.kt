package br.com.dormerix.zonaazul.utils

/** Which password rules a password meets: a letter, a digit and at least 6 characters. */
data class PasswordRules(val hasLetter: Boolean, val hasNumber: Boolean, val hasMinLength: Boolean) {
    fun isValid(): Boolean = hasLetter && hasNumber && hasMinLength
}
