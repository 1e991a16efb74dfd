/*
 * Warns that a vehicle falls under a traffic restriction, naming its plate inside the chosen
 * message, and closes only through its confirm button (DialogClickListener code 6). The vehicle
 * comes from the intent's bundle extra or, failing that, from the session's selected vehicle.
 */
package br.com.dormerix.zonaazul.activity.dialog

import android.os.Build
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.Vehicle
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import databinding.DialogTrafficRestrictionBinding
import listeners.DialogClickListener
import app.session2.SessionManager2

class TrafficRestrictionDialog : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.setContentView<DialogTrafficRestrictionBinding>(this, R.layout.dialog_traffic_restriction)
        val bundle = intent.getBundleExtra("BUNDLE_VEHICLE_EXTRA")
        // The bundle's class loader is set to Vehicle's so the Parcelable can be rebuilt. API 33
        // and later use the typed getParcelable overload.
        var vehicle = bundle?.also { it.classLoader = Vehicle::class.java.classLoader }?.let {
            if (Build.VERSION.SDK_INT >= 33) it.getParcelable("VEHICLE_EXTRA", Vehicle::class.java)
            else it.getParcelable<Vehicle>("VEHICLE_EXTRA")
        }
        if (vehicle == null) vehicle = SessionManager2.getSelectedVehicle(this)
        // The plate is wrapped in a font tag, white in dark mode and black otherwise, and is empty
        // when no vehicle was found.
        val plate = "<font color=\"" + (if (SessionManager2.isDarkMode(this)) "#FFFFFF" else "#000000") + "\">" + (if (vehicle != null) vehicle.getRegistrationPlate() else "") + "</font>"
        // A true ROLE_TRAFFIC_RESTRICTION_EXTRA flag in PREFS_UTILS selects the extra alert text;
        // a missing or false flag uses the standard one.
        val restrictionTextKey = if (AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_TRAFFIC_RESTRICTION_EXTRA", false))
            R.string.traffic_restriction_alert_extra_text else R.string.traffic_restriction_alert_text
        binding.setMessage(getString(restrictionTextKey, plate))
        binding.confirmButton.setOnClickListener(DialogClickListener(this, 6))
    }

    override fun onBackPressed() {
        // Back is ignored; the dialog closes only through its button
    }
}
