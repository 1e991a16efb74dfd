package br.com.dormerix.zonaazul.activity

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.base.BaseActivity2
import br.com.dormerix.zonaazul.model.Message
import br.com.jalravo.R

/**
 * The tag order refused for an address out of the served cities: the server's message ("message":
 * its title and text) and a button that closes the screen.
 */
class TollTagRegisterOutOfCityActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val message = intent.getParcelableExtra<Message>("message")
        val padding = (16 * resources.displayMetrics.density).toInt()
        val content = LinearLayout(this)
        content.orientation = LinearLayout.VERTICAL
        content.setPadding(padding, padding, padding, padding)
        val title = TextView(this)
        title.text = message?.title ?: getString(R.string.toll_tag_register_out_of_city)
        title.textSize = 20f
        content.addView(title)
        val body = TextView(this)
        body.text = message?.body
        content.addView(body)
        val close = Button(this)
        close.setText(R.string.global_close)
        close.setOnClickListener { finish() }
        content.addView(close)
        setContentView(content)
    }
}
