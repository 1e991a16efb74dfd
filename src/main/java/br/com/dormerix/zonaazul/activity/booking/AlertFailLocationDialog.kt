package br.com.dormerix.zonaazul.activity.booking

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.provider.Settings

/**
 * Told when the MVP booking dashboard gave up waiting for a location (five attempts): says so and
 * offers the device's location settings.
 */
class AlertFailLocationDialog(private val activity: Activity) {

    fun show() {
        if (activity.isFinishing) return
        AlertDialog.Builder(activity)
            .setTitle("Localização indisponível")
            .setMessage("Não foi possível obter sua localização. Verifique se a localização do aparelho está ativada.")
            .setPositiveButton("Configurações") { dialog, _ ->
                dialog.dismiss()
                activity.startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
            }
            .setNegativeButton("OK") { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
