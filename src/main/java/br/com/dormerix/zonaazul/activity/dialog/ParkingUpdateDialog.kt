/*
 * Shows a fixed parking-update notice whose single confirm button is handled by
 * DialogClickListener with code 5; nothing is read from the intent.
 */
package br.com.dormerix.zonaazul.activity.dialog

import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.BaseActivity2
import br.com.jalravo.R
import databinding.DialogParkingUpdateBinding
import listeners.DialogClickListener

class ParkingUpdateDialog : BaseActivity2() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DataBindingUtil.setContentView<DialogParkingUpdateBinding>(this, R.layout.dialog_parking_update).confirmButton.setOnClickListener(DialogClickListener(this, 5))
    }
}
