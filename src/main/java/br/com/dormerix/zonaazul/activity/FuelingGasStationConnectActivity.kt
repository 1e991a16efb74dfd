package br.com.dormerix.zonaazul.activity

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.FuelSession
import br.com.jalravo.R

/** The open fueling session handed on by the fuel dashboard (fuelSession): connecting to the gas station, with the session's status; its button closes it. */
class FuelingGasStationConnectActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.fuel_shellbox_navigation_title)
        val session = intent.getParcelableExtra<FuelSession>("fuelSession")
        val message = TextView(this).apply { setPadding(48, 48, 48, 48)
            text = listOfNotNull(getString(R.string.fuel_gas_station_connect_message), session?.status).joinToString("\n") }
        val close = Button(this).apply { setText(R.string.global_close); setOnClickListener { finish() } }
        setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(message); addView(close) })
    }
}
