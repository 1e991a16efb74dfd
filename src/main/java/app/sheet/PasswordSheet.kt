/*
 * Shows a password entry sheet. Backdrop, dialog and confirm taps go to SheetClickListener2 kinds
 * 0, 1 and 2. PasswordInsetsListener is registered both as the input's receiver and as the insets
 * listener on the activity's content view. clearInput empties the field and shows the sheet, and
 * 300 ms later DelayedAction focuses the field and opens the keyboard.
 */
package app.sheet

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import app.databinding.PasswordBinding
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.dormerix.zonaazul.view.FormMaskedInputView
import br.com.jalravo.R

class PasswordSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BaseSheet(context, attrs, defStyleAttr) {

    val binding: PasswordBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.bottom_sheet_password,
        this,
        true
    )

    var eventListener: EmptyMarker? = null
    val input: FormMaskedInputView?

    init {
        this.block = binding.block
        this.dialog = binding.dialog
        binding.block.setOnClickListener(SheetClickListener2(this, NONE))
        binding.dialog.setOnClickListener(SheetClickListener2(this, 1))
        input = binding.inputPassword
        input?.setReceiver(PasswordInsetsListener(this))
        binding.confirmButton.setOnClickListener(SheetClickListener2(this, 2))

        activity = AppUtils.findActivity(context)
        val contentView = activity?.findViewById<ViewGroup>(android.R.id.content)
        if (contentView != null) {
            // setOnApplyWindowInsetsListener holds one listener per view, so this replaces any
            // earlier listener on the activity content. If no activity is found, no insets
            // listener is set.
            ViewCompat.setOnApplyWindowInsetsListener(contentView, PasswordInsetsListener(this))
        }
    }

    fun clearInput() {
        input?.setText("")
        Handler(Looper.getMainLooper()).postDelayed(DelayedAction(this, 1), 300L)
        show()
    }

    companion object {
        const val NONE = 0
    }
}
