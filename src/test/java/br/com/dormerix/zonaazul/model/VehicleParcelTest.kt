/*
 * Two Vehicle-related behaviours are covered. The first crosses an Intent with a Vehicle carrying
 * its activation and fuel types, and checks values at each nesting level. It also sends an Order
 * through writeParcelable, which writes the class name, and reads it back with readParcelable and
 * Order's class loader. The second checks how Activation's liveRemainingTime counts down from its
 * referenceDate after Gson has parsed it.
 */
package br.com.dormerix.zonaazul.model

import android.content.Intent
import android.os.Parcel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class VehicleParcelTest {
    @Test
    fun vehicleWithActivationAndPendingOrderCrossesAnIntentWhole() {
        // A pending order with a nested PaymentMethod message, whose body is checked after the
        // crossing.
        val order = Order().apply { id = 7L; total = 12.5f; remainingTime = 300L; paymentMethod = PaymentMethod().apply { message = Message("Pix", "Pague") } }
        val activation = Activation().apply { status = "ACTIVE"; referenceDate = Date(1000L) }
        val vehicle = Vehicle("CAR", 3L, "ABC1D23", "Fiat", "b1", "Uno", "m1").apply {
            year = 2020
            this.activation = activation
            fuelTypes = listOf(FuelType("FLEX", title = "Flex"))
        }
        val parcel = Parcel.obtain()
        Intent().putExtra("VEHICLE_EXTRA", vehicle).writeToParcel(parcel, 0)
        parcel.setDataPosition(0)
        val read = Intent.CREATOR.createFromParcel(parcel).getParcelableExtra<Vehicle>("VEHICLE_EXTRA")!!
        // The nested values of the activation and the first fuel type come back from the crossed
        // Vehicle.
        assertEquals(listOf(3L, "ABC1D23", "Uno", 2020, "FLEX", "Flex", "ACTIVE", Date(1000L)),
            listOf(read.id, read.registrationPlate, read.model, read.year, read.fuelTypes[0].type, read.fuelTypes[0].title, read.activation.status, read.activation.referenceDate))
        // writeParcelable writes the class name ahead of the data, so readParcelable needs Order's
        // class loader to recreate it.
        val readOrder = Parcel.obtain().run {
            writeParcelable(order, 0); setDataPosition(0); readParcelable<Order>(Order::class.java.classLoader)!!
        }
        assertEquals(listOf<Any?>(7L, 12.5f, 300L, "Pague"), listOf(readOrder.id, readOrder.total, readOrder.remainingTime, readOrder.paymentMethod.message.body))
    }

    @Test
    fun liveRemainingTimeCountsDownFromTheReferenceDate() {
        // As the server's JSON reaches it through Gson: 600 s left when it was received.
        val activation = Gson().fromJson("{\"id\":1,\"remainingTime\":600}", Activation::class.java)
        // Before any referenceDate is set, the live value is remainingTime in milliseconds: 600 s
        // gives 600000.
        assertEquals(600_000L, activation.liveRemainingTime)
        activation.referenceDate = Date(System.currentTimeMillis() - 60_000L)
        // With the reference a minute back, 600000 minus 60000 gives 540000; the range allows up
        // to one second of run time between the two readings.
        assertTrue(activation.liveRemainingTime in 539_000L..540_000L)
    }
}
