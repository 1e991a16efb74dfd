package br.com.dormerix.zonaazul.model.form

/** A group of insurance quotes (GET insurance/quote): the quotes offered. */
data class InsuranceQuotation(
    val quotes: List<InsuranceQuote>? = null,
)
