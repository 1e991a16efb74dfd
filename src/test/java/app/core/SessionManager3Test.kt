/*
 * Sets two cities in turn and checks that only the second is kept, both its id and its code. It
 * then sets null and checks that no city remains and that the code reads as an empty string.
 */
package app.core

import br.com.dormerix.zonaazul.model.City
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SessionManager3Test {
    @Test
    fun choosingACityReplacesTheOneKeptAndClearingLeavesNone() {
        SessionManager3.setCity(City("1", "São Paulo", "SAO", "SP"))
        SessionManager3.setCity(City("2", "Caucaia", "CAU", "CE"))
        assertEquals("2", SessionManager3.getCurrentCity()?.id)
        assertEquals("CAU", SessionManager3.getCityCode())

        // Null is accepted and clears the kept city rather than being ignored.
        SessionManager3.setCity(null)
        assertNull(SessionManager3.getCurrentCity())
        assertEquals("", SessionManager3.getCityCode())
    }
}
