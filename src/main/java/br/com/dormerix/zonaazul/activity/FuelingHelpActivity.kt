package br.com.dormerix.zonaazul.activity

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

/**
 * How fueling through the app works, which the fuel dashboard opens until it has been seen once (FUEL_HELP_VIEWED)
 * or when the instructions are asked for; its button goes back.
 */
class FuelingHelpActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.fuel_shellbox_navigation_title)
        val message = TextView(this).apply { setText(R.string.fuel_help_message); setPadding(48, 48, 48, 48) }
        val close = Button(this).apply { setText(R.string.global_ok); setOnClickListener { finish() } }
        setContentView(LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; addView(message); addView(close) })
        AppUtils.getPreferences(this, "PREFS_UTILS").edit().putBoolean("FUEL_HELP_VIEWED", true).apply()
    }
}
