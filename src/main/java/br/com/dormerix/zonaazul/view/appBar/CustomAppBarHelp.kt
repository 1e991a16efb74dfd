package br.com.dormerix.zonaazul.view.appBar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.appbar.MaterialToolbar
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import app.databinding.AppBarActionsBinding
import br.com.jalravo.R

/**
 * A screen's navigation bar: the toolbar that the screen makes its action bar, the title and the
 * help button (the app_bar_actions layout).
 */
class CustomAppBarHelp @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    private val binding: AppBarActionsBinding =
        DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.app_bar_actions, this, true)

    val toolbar: MaterialToolbar get() = binding.toolbar

    val titleView: TextView get() = binding.titleView

    val helpButton: ImageView get() = binding.helpButton

    val inboxButton: ImageView get() = binding.inboxButton

    val shareButton: ImageView get() = binding.shareButton

    fun setTitle(@StringRes title: Int) = binding.setTitle(title)

    // A title that comes as text (a page's or an inbox item's title).
    fun setTitleText(title: String?) {
        binding.titleView.text = title
    }
}
