/*
 * Checks how DateUtils formats values for the screens: Brazilian currency with or without the R$
 * prefix, CPF, CNPJ and ZIP masks, and a query string split into a map.
 */
package br.com.dormerix.zonaazul.utils

import org.junit.Assert.assertEquals
import org.junit.Test

/** Money and documents as the payment and account screens show them, and a form's answers. */
class DateUtilsTest {
    @Test
    fun moneyAndDocumentsReadAsTheScreensShowThem() {
        assertEquals("R$ 1.234,50", DateUtils.formatCurrency(1234.5f, false))
        assertEquals("1.234,50", DateUtils.formatCurrency(1234.5, true))
        assertEquals("", DateUtils.formatCurrency(null, false))
        assertEquals("123.456.789-01", DateUtils.formatCpf("12345678901"))
        // A CPF shorter than eleven digits gets only the separators its digits reach, so four
        // digits give "123.4".
        assertEquals("123.4", DateUtils.formatCpf("1234"))
        assertEquals("12.345.678/0001-90", DateUtils.formatCnpj("12345678000190"))
        assertEquals("01310-100", DateUtils.formatZip("01310-100"))
        // A plus sign in a value becomes a space, and a key with no "=" maps to null.
        assertEquals(mapOf("name" to "Ana Lu", "plate" to "ABC1D23", "flag" to null), DateUtils.parseToMap("name=Ana+Lu&plate=ABC1D23&flag"))
    }
}
