package br.com.dormerix.zonaazul.view.appBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import br.com.jalravo.R

/**
 * The home screens' app bar (the app_bar_city layout): the toolbar that opens the drawer, the city
 * name as title with the selector and its arrow that ask for another city, and the help, share and
 * close buttons.
 */
class CustomAppBarCity @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.app_bar_city, this, true)
    }

    val toolbar: Toolbar? = findViewById(R.id.toolbar)
    val title: TextView? = findViewById(R.id.title_view)
    val select: View? = findViewById(R.id.select_city)
    val arrowDown: ImageView? = findViewById(R.id.arrow_down)
    val helpButton: ImageView? = findViewById(R.id.help_button)
    val shareButton: ImageView? = findViewById(R.id.share_button)
    val closeButton: ImageView? = findViewById(R.id.close_button)
}
