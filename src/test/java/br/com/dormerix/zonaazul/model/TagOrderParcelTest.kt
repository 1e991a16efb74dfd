/*
 * Values that arrive from the server as JSON, or that are built on screen, must survive an Intent
 * crossing unchanged. The crossed helper writes an Intent to a Parcel and reads a fresh one back.
 * The first case parses a TagOrder with Gson and nests it in a Bundle inside the Intent, as the
 * purchase bundle carries it. The second sends an OTPAuth, an empty OTPAuth and a monthly parking
 * Address as direct extras.
 */
package br.com.dormerix.zonaazul.model

import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import br.com.dormerix.zonaazul.model.parking.monthly.Address
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class TagOrderParcelTest {
    /**
     * Returns the Intent read back from a Parcel, recycling the Parcel once the read is done.
     */
    private fun Intent.crossed(): Intent {
        val parcel = Parcel.obtain()
        writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        return Intent.CREATOR.createFromParcel(parcel).also { parcel.recycle() }
    }

    @Test
    fun tagOrderFromTheServerReachesTheReleaseScreenThroughThePurchaseBundle() {
        val json = """{"plates":["ABC1D23","XYZ9K87"],"name":"Ana","phone":"+5511999",
            "address":{"zipCode":"01001000","city":"São Paulo"},"manualPortabilityNeeded":true,
            "trackingStatus":"DELIVERED","tagOrderVehicles":[{"id":7,"registrationPlate":"ABC1D23"},{"registrationPlate":"XYZ9K87"}]}"""
        val order = Gson().fromJson(json, TagOrder::class.java)
        val bundle = Bundle().apply { putParcelable("tagOrder", order) }
        // The inner bundle's class loader is set before its TagOrder is read; without it the
        // nested parcelable's class cannot be found when the bundle unparcels.
        val read = Intent().putExtra("bundleExtra", bundle).crossed()
            .getBundleExtra("bundleExtra")!!.apply { classLoader = TagOrder::class.java.classLoader }
            .getParcelable<TagOrder>("tagOrder")!!
        assertEquals(order, read)
        // The second vehicle has no id in the JSON, and its null must survive the crossing rather
        // than turn into 0.
        assertEquals(listOf(7L, null), read.tagOrderVehicles!!.map { it.id })
        // The JSON names manualPortabilityNeeded, not manualPortabilityEnabled, so this field
        // stays null both before and after the crossing.
        assertEquals(null, read.manualPortabilityEnabled)
        assertEquals("São Paulo", read.address!!.city)
    }

    @Test
    fun codeRequestAnswerAndMonthlyAddressCrossIntents() {
        // Parsed with Gson as the server answer arrives: 120 and false.
        val auth = Gson().fromJson("""{"remainingTime":120,"canChangeNumber":false}""", OTPAuth::class.java)
        val address = Address("01001000", "Praça da Sé", "1", null, "Sé", "São Paulo", "SP")
        // The default OTPAuth is sent too, to check that its two null fields come back null.
        val read = Intent().putExtra("otpAuth", auth).putExtra("ADDRESS", address)
            .putExtra("empty", OTPAuth()).crossed()
        assertEquals(OTPAuth(120L, false), read.getParcelableExtra<OTPAuth>("otpAuth"))
        assertEquals(OTPAuth(null, null), read.getParcelableExtra<OTPAuth>("empty"))
        assertEquals(address, read.getParcelableExtra<Address>("ADDRESS"))
    }
}
