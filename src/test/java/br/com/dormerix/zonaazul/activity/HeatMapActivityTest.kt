/*
 * Checks that HeatMapActivity still reads the coordinates of a later stretch when an earlier one
 * has none. The answer's first stretch lacks coordinatesFormat, and the second stretch's point
 * list must come out with latitude -23.56.
 */
package br.com.dormerix.zonaazul.activity

import br.com.dormerix.zonaazul.ApiServer
import br.com.dormerix.zonaazul.idleUntil
import br.com.dormerix.zonaazul.signIn
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HeatMapActivityTest {
    @get:Rule val server = ApiServer()

    @Test
    fun aStretchWithoutCoordinatesLeavesTheOthersToBeDrawn() {
        signIn()
        server.answer("GET /api/cad/heat-map",
            """[{"color":"#FF0000"},{"color":"#00FF00","coordinatesFormat":"[{\"latitude\":-23.56,\"longitude\":-46.65}]"}]""")
        val screen = Robolectric.buildActivity(HeatMapActivity::class.java).setup().get()
        // The test waits on index 1 because index 0 has no coordinates; the safe calls keep the
        // condition false while the list or its entry is still null.
        idleUntil { screen.heatMaps?.getOrNull(1)?.latLngList != null }
        // The delta 0.0 demands the exact parsed latitude.
        assertEquals(-23.56, screen.heatMaps!![1]!!.latLngList!![0].latitude, 0.0)
    }
}
