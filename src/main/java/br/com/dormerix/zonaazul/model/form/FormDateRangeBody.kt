package br.com.dormerix.zonaazul.model.form

import java.util.Date

/**
 * The answer of a date-range field of the insurance form: the start and end dates picked so far
 * (a plain date field puts the same date in both).
 */
data class FormDateRangeBody(
    var startDate: Date?,
    var endDate: Date?,
)
