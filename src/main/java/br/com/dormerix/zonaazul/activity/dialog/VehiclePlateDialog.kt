package br.com.dormerix.zonaazul.activity.dialog

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.model.VehicleBrand
import br.com.dormerix.zonaazul.model.VehicleType
import br.com.jalravo.R

/**
 * Asks the user to confirm the plate of the vehicle being registered, with the brand, model and
 * year chosen for it. Confirming answers RESULT_OK with the vehicle to save (VEHICLE_EXTRA, its
 * type "CAR" when none was chosen) and the values it was opened with; "Corrigir" goes back to the
 * form with nothing.
 */
class VehiclePlateDialog : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_vehicle_plate)
        val plate = intent.getStringExtra("VEHICLE_PLATE_EXTRA")
        val brand = intent.getParcelableExtra<VehicleBrand>("VEHICLE_BRAND_EXTRA")
        val type = intent.getParcelableExtra<Parcelable>("VEHICLE_TYPE_EXTRA")
        // -1 (or any value below 1) means no year was chosen; the register form sends its year as typed (text).
        val year = intent.getStringExtra("VEHICLE_YEAR_EXTRA")?.toIntOrNull() ?: intent.getIntExtra("VEHICLE_YEAR_EXTRA", -1)

        findViewById<TextView>(R.id.plate_text)?.text = plate
        findViewById<TextView>(R.id.details_text)?.text =
            listOfNotNull(brand?.brand, brand?.model, year.takeIf { it > 0 }?.toString()).joinToString(" ")

        findViewById<View>(R.id.confirm_button)?.setOnClickListener {
            val vehicle = Vehicle((type as? VehicleType)?.vehicleType ?: "CAR", null, plate,
                brand?.brand, brand?.brandId, brand?.model, brand?.modelId)
            if (year > 0) vehicle.year = year
            val data = Intent()
                .putExtra("VEHICLE_EXTRA", vehicle as Parcelable)
                .putExtra("VEHICLE_PLATE_EXTRA", plate)
                .putExtra("VEHICLE_BRAND_EXTRA", brand)
                .putExtra("VEHICLE_TYPE_EXTRA", type)
                .putExtra("VEHICLE_YEAR_EXTRA", year)
            setResult(RESULT_OK, data)
            finish()
        }
        findViewById<View>(R.id.cancel_button)?.setOnClickListener { finish() }
    }
}
