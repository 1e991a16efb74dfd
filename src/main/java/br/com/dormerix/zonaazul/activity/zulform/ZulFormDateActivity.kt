/*
 * Collects a date answer for the current form field with a Material date picker. onCreate binds
 * the layout and hands its header, submit, loading and content views to the base class before
 * calling super.onCreate(). It also lifts the submit view above the navigation bar and builds one
 * picker that is shown whenever the select view is tapped. setupLayout turns selectedDate into a
 * year-month-day string, wraps it in a DateAnswer and passes it to validateAnswer. It shakes the
 * select view when validation fails.
 */
package br.com.dormerix.zonaazul.activity.zulform

import android.os.Bundle
import android.util.Log
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import br.com.jalravo.typeform.DateAnswer
import br.com.jalravo.typeform.FieldType
import com.google.android.material.datepicker.MaterialDatePicker
import databinding.ZulFormDateBinding
import app.dispatch5.BaseZulFormActivity
import app.compose2.DatePickerListener
import app.sets.SwitchLambda
import java.util.Calendar

class ZulFormDateActivity : BaseZulFormActivity() {
    lateinit var binding: ZulFormDateBinding
    lateinit var datePicker: MaterialDatePicker<Long>
    var selectedDate: Calendar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_zul_form_date
        )
        headerView = binding.headerView
        buttonView = binding.composeSubmit
        loadingView = binding.loadingView
        contentLayout = binding.contentLayout
        // The view fields are set before this call, and currentField is read only after it, so
        // binding.field is assigned further down.
        super.onCreate(savedInstanceState)

        val navigationBarHeight = AppUtils.getNavigationBarHeight(this)

        val layoutParams =
            binding.composeSubmit.layoutParams as ViewGroup.MarginLayoutParams
        // A bottom margin equal to the navigation bar height keeps the submit view clear of the
        // system navigation bar.
        layoutParams.bottomMargin = navigationBarHeight
        binding.composeSubmit.layoutParams = layoutParams

        binding.field = currentField

        val builder = MaterialDatePicker.Builder.datePicker()
        builder.setTitleText("Escolha a data")
        datePicker = builder.build()
        datePicker.addOnPositiveButtonClickListener(DatePickerListener(SwitchLambda(this, 13), 2))

        binding.select.setOnClickListener { v ->
            datePicker.show(supportFragmentManager, "datePicker")
        }
    }

    override fun setupLayout() {
        val field = currentField ?: return
        var answer: DateAnswer? = null
        val date = selectedDate

        // For any other field type, or when selectedDate is null, answer stays null and
        // validateAnswer decides whether that is acceptable.
        if (field.type == FieldType.DATE && date != null) {
            val incrementedDay = date[Calendar.DAY_OF_MONTH]
            var strDay = incrementedDay.toString()
            if (incrementedDay < 10) {
                strDay = "0$strDay"
            }
            // Calendar.MONTH counts from zero, hence the +1. With DAY_OF_MONTH 5 and MONTH 2, the
            // padded parts are "05" and "03", giving year-03-05.
            val month = date[Calendar.MONTH] + 1
            var strMonth = month.toString()
            if (month < 10) {
                strMonth = "0$strMonth"
            }
            val assembledDate = "${date[Calendar.YEAR]}-$strMonth-$strDay"

            answer = DateAnswer(assembledDate)

            Log.i("INPUT>>", "answer: $answer $assembledDate")
        }

        // Validate
        if (!validateAnswer(answer, field)) {
            shakeView(binding.select)
            return
        }
    }
}
