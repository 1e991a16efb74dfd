/*
 * Defines an immutable pair of nullable label and value strings, compared by value.
 */
package br.com.dormerix.zonaazul.model

data class Regularize(
    val label: String?,
    val value: String?
)
