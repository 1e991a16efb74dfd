/*
 * A reflection-driven check runs over the listed models. Each model is created, every plain field
 * is set to a value unique to its position, the model is written to a Parcel, and a copy is read
 * back through its CREATOR. Fields whose copy differs become messages such as "Vehicle.year: wrote
 * 4, read 0". Only the listed fields of TollTagOrderRequestBody are exempt. One assert on the
 * whole list reports every mismatch at once instead of stopping at the first.
 */
package br.com.dormerix.zonaazul.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.internal.UnsafeAllocator
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.util.Date

/**
 * The models whose Parcel write and read orders were written by hand in this project, as the
 * screens hand them on in extras: every plain value (text, number, flag, date) set to its own
 * value comes back in its own field, so two values read in the other order or one left unwritten
 * shows.
 */
@RunWith(RobolectricTestRunner::class)
class ParcelRoundTripTest {
    /**
     * The names are relative to the model package, with dotted names for its subpackages; they are
     * split on single spaces, so a doubled space would give an empty name that Class.forName
     * cannot load.
     */
    private val models = ("OrderPaymentRequest Redeem TagOrderVehicle ProductOrder Product UserAddress ParkingCheckout " +
        "BankIssuer ValetInfo parking.monthly.Address parking.monthly.MonthlyParkingOrder PaymentMethod GasStationBrand " +
        "Ticket Processor Shipment Vehicle LabelValue VehicleModelYear TrafficRestrictionToday Activation UploadMask User " +
        "VehiclePlate Faq MicroInsurance TollPlanner Message booking.BookingDiscount booking.BookedTicket " +
        "booking.BookingDiscountApplied booking.BookingOrder form.QuoteSheet form.VehicleModelValue " +
        "form.FormPortoMoreInfoDetail form.FormOption form.InsurerPaymentOption Funds Schedule AdInformation " +
        "ActivationParams ParkingOrder TrustedDeviceSheet PaymentTypeItem SupportCenter MonthlyPayment Terms VehicleType " +
        "VehiclePlateType TaxOrderRequest TollTagBillingOptions Insurer Coupon FineAppealOrderBody Order FuelSession " +
        "Snippet ZoneType FuelPrepare Referral ProfileDataRequirement PaymentProfile OTPAuth MicroInsuranceBanner " +
        "ProductBuyRequest RedeemOrder LastAddressesDelivered Automaker MicroInsuranceProduct TaxDebitOrder Toll FuelType " +
        "Help AddressSearchResult VehicleBrandModel ScheduleDate TagOrder Extend VehiclePicture TollTagOrderRequestBody " +
        "CompleteActivation").split(' ')

    /** Set only just before the body is sent, after the screens have handed it on. */
    private val notHandedOn = ("paymentType paymentMethodId account agency issuer document token tokenType walletCardType " +
        "walletCardProcessor tfa").split(' ').map { "TollTagOrderRequestBody.$it" }

    @Test
    fun everyValueWrittenIsReadBackIntoItsOwnField() {
        // Gathers the mismatch messages of every model into one list.
        val wrong = models.flatMap { name ->
            val type = Class.forName("br.com.dormerix.zonaazul.model.$name")
            // A no-argument constructor is used when there is one; otherwise UnsafeAllocator
            // creates the object without running any constructor, leaving fields at their JVM
            // defaults until they are set below.
            val model = (type.declaredConstructors.firstOrNull { it.parameterCount == 0 }?.apply { isAccessible = true }?.newInstance()
                ?: UnsafeAllocator.INSTANCE.newInstance(type)) as Parcelable
            // Each field's position plus one seeds its value, so neighbouring fields differ: the
            // third field gets "v3" if a String or 3000 if a Long. Fields of other types get null
            // from valueFor, are left unset, and are not compared.
            val written = fields(type).mapIndexedNotNull { i, f -> valueFor(f.type, i + 1)?.also { f.set(model, it) }?.let { f to it } }
            val parcel = Parcel.obtain()
            // Flags 0: a plain write, as for an extra.
            model.writeToParcel(parcel, 0)
            // Rewinds to the start so the read begins at the first value written.
            parcel.setDataPosition(0)
            // CREATOR is read as a public static field of the model class.
            val copy = (type.getField("CREATOR").get(null) as Parcelable.Creator<*>).createFromParcel(parcel)
            parcel.recycle()
            // Compares with equals, so Date and boxed numbers match by value.
            written.filter { (f, v) -> f.get(copy) != v }.map { (f, v) -> "$name.${f.name}: wrote $v, read ${f.get(copy)}" }
                .filter { it.substringBefore(':') !in notHandedOn }
        }
        assertEquals(emptyList<String>(), wrong)
    }

    /**
     * Walks up the superclasses while they are in the app's package, so fields of platform or
     * library base classes are left out; static, transient and synthetic fields are skipped.
     */
    private fun fields(type: Class<*>): List<Field> =
        generateSequence(type) { it.superclass }.takeWhile { it.name.startsWith("br.com.dormerix") }
            .flatMap { it.declaredFields.asSequence() }
            .filter { !Modifier.isStatic(it.modifiers) && !Modifier.isTransient(it.modifiers) && !it.isSynthetic }
            .onEach { it.isAccessible = true }.toList()

    /**
     * Gives a position-derived value for the plain types, and null for any other type, which
     * leaves that field out of the check.
     */
    private fun valueFor(type: Class<*>, n: Int): Any? = when (type) {
        String::class.java -> "v$n"
        Int::class.javaPrimitiveType, Int::class.javaObjectType -> n
        Long::class.javaPrimitiveType, Long::class.javaObjectType -> 1000L * n
        Float::class.javaPrimitiveType, Float::class.javaObjectType -> n + 0.5f
        Double::class.javaPrimitiveType, Double::class.javaObjectType -> n + 0.25
        // Booleans alternate by position: odd positions get false, even ones true.
        Boolean::class.javaPrimitiveType, Boolean::class.javaObjectType -> n % 2 == 0
        // Whole days from the epoch: n = 2 gives Date(172800000).
        Date::class.java -> Date(86_400_000L * n)
        else -> null
    }
}
