package app.sheet

import com.google.android.material.slider.Slider

/** MaintenanceServiceSheet's slider moved: the label of the range it is in stands out. */
class ServiceEveryChangeListener(val sheet: MaintenanceServiceSheet) : Slider.OnChangeListener {
    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        SliderAlphaUpdater(sheet).updateAlpha(slider, value)
    }
}
