/*
 * Wraps a time picker layout inflated into this view and forwards the picker's time changes to
 * TimeChangedListener.
 */
package app.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.TimePickerBinding
import br.com.jalravo.R

class TimePickerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    lateinit var viewBinding: TimePickerBinding

    init {
        // In the layout editor the plain inflater is used and viewBinding stays unset, so reading
        // it there throws UninitializedPropertyAccessException. The listener is attached only at
        // run time.
        if (isInEditMode) {
            LayoutInflater.from(context).inflate(R.layout.component_time_picker, this, true)
        } else {
            val binding = DataBindingUtil.inflate<ViewDataBinding>(LayoutInflater.from(context), R.layout.component_time_picker, this, true)
            viewBinding = binding as TimePickerBinding
        }
        if (!isInEditMode) viewBinding.picker.setOnTimeChangedListener(TimeChangedListener(this))
    }

    fun setListener(listener: AlertsSectionContent) {}

    companion object {
        const val DEFAULT_FLAGS = 0
    }
}
