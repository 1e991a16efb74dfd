package app.compose2

import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener

/** Hands the date a picker confirms (its selection, UTC millis) to [onDate]. */
class DatePickerListener(val onDate: (Any?) -> Any?, val kind: Int) :
    MaterialPickerOnPositiveButtonClickListener<Any?> {
    override fun onPositiveButtonClick(selection: Any?) {
        onDate(selection)
    }
}
