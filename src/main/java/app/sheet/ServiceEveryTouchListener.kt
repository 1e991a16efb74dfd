package app.sheet

import com.google.android.material.slider.Slider

/** MaintenanceServiceSheet's slider let go: it settles on the nearest of its three stops (0, 50, 100). */
class ServiceEveryTouchListener(val sheet: MaintenanceServiceSheet) : Slider.OnSliderTouchListener {
    override fun onStartTrackingTouch(slider: Slider) {}

    override fun onStopTrackingTouch(slider: Slider) {
        slider.value = when {
            slider.value < 25F -> 0F
            slider.value > 75F -> 100F
            else -> 50F
        }
    }
}
