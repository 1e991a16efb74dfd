/*
 * Shows a picture full screen: the companion's startActivity puts the address in the intent,
 * onCreate loads it with Picasso into a black ImageView, and taps go through onBackPressed so the
 * slow fade plays.
 */
package br.com.dormerix.zonaazul.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import app.base.BaseActivity2
import com.squareup.picasso.Picasso

/** One picture (the "url" extra: an address or a file path) on the whole screen; a tap closes it. */
class ImageFullscreenActivity : BaseActivity2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val image = ImageView(this)
        image.setBackgroundColor(Color.BLACK)
        image.scaleType = ImageView.ScaleType.FIT_CENTER
        image.setOnClickListener { onBackPressed() }
        setContentView(image)
        val url = intent.getStringExtra("url")
        // A missing or empty extra leaves the screen black.
        if (!url.isNullOrEmpty()) {
            // A leading "/" marks a local path, loaded as a File; anything else goes to Picasso as
            // a URL string.
            if (url.startsWith("/")) Picasso.get().load(java.io.File(url)).into(image) else Picasso.get().load(url).into(image)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        animateFadeInSlow()
    }

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity, url: String?) {
            activity.startActivity(Intent(activity, ImageFullscreenActivity::class.java).putExtra("url", url))
        }
    }
}
