/*
 * One case nests most of the models a purchase carries through the payment screens inside a single
 * ProductBuyRequest. It puts the request into an Intent and writes the whole Intent to a Parcel,
 * as happens when a screen is started. The request is then read back through Intent.CREATOR.
 * Seventeen values taken from each nesting level are compared as one list, so a mismatch shows its
 * position alongside everything else.
 */
package br.com.dormerix.zonaazul.model

import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.os.Parcel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.math.BigDecimal

@RunWith(RobolectricTestRunner::class)
class ProductBuyRequestParcelTest {
    @Test
    fun purchaseCrossesThePaymentScreensWhole() {
        // An activation paid by PIX: the activation screen's extraParams, the chosen option
        // (extend, with its profiles), the micro-insurance, the address and the tag order bundle.
        val product = Product(9.5f, 2)
        val request = ProductBuyRequest(
            paymentType = "ACTIVATION",
            units = BigDecimal("2.50"),
            marketPlaceValue = 9.5f,
            userAddress = UserAddress(zipCode = "01001000", state = "SP"),
            extend = Extend(product, hasFunds = false, message = Message("t", "b"),
                paymentProfiles = arrayListOf(PaymentProfile("BUSINESS", paymentMethodId = 4L))),
            microInsurance = MicroInsurance(MicroInsuranceProduct(5L, price = 1.9f), hasOptedIn = true,
                ticket = Ticket("Seguro", Help("ajuda")), banner = MicroInsuranceBanner(autoOpen = true)),
            extraParams = ActivationParams(location = Location("gps").apply { latitude = -23.5 },
                quantity = 2, selectedZoneTypeId = 3L, microInsuranceProductId = 5L, reparking = true),
            bundleExtra = Bundle().apply { putString("tagOrder", "x") },
        )
        val parcel = Parcel.obtain()
        // Writing the Intent carries the request inside its extras bundle, the path the screens
        // use.
        Intent().putExtra("productBuyRequest", request).writeToParcel(parcel, 0)
        // Rewinds to the start so Intent.CREATOR reads from the first byte written.
        parcel.setDataPosition(0)
        val read = Intent.CREATOR.createFromParcel(parcel).getParcelableExtra<ProductBuyRequest>("productBuyRequest")!!
        // BigDecimal equals also compares scale, so the units must come back as "2.50"; "2.5"
        // would not match.
        assertEquals(listOf<Any?>("ACTIVATION", BigDecimal("2.50"), 9.5f, "SP", false, "b", 4L, 1.9f, "ajuda", true,
                -23.5, 2, 3L, 5L, true, "x", 2),
            listOf(read.paymentType, read.units, read.marketPlaceValue, read.userAddress?.state, read.extend?.hasFunds,
                read.extend?.message?.body, read.extend?.paymentProfiles?.get(0)?.paymentMethodId,
                read.microInsurance?.product?.price, read.microInsurance?.ticket?.help?.text,
                read.microInsurance?.banner?.autoOpen, read.extraParams?.location?.latitude, read.extraParams?.quantity,
                read.extraParams?.selectedZoneTypeId, read.extraParams?.microInsuranceProductId,
                read.extraParams?.reparking, read.bundleExtra?.getString("tagOrder"), read.extend?.product?.cads))
    }
}
