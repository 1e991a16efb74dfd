package br.com.dormerix.zonaazul.utils

import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar

/** Messages of the form screens. */
object FormUtils {
    /** A short message at the bottom of [view]'s screen ([duration] as Snackbar's: 0 short). */
    @JvmStatic
    fun showSnackbar(view: View, @StringRes message: Int, duration: Int, screen: String?) {
        Snackbar.make(view, message, duration).show()
    }
}
