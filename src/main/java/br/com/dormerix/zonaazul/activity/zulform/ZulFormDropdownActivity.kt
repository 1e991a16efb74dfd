/*
 * Collects a single choice for a dropdown form field. onCreate binds the layout, passes its views
 * to the base class and keeps the submit view clear of the navigation bar. It also creates an
 * AddressSearchSheet whose listener turns the picked string into a FieldPropertyChoice, using that
 * string as both ref and label, and shows the label. setupLayout builds a ChoiceAnswer holding
 * that one option, or null when nothing qualifies, and validates it, shaking the select view on
 * failure.
 */
package br.com.dormerix.zonaazul.activity.zulform

import android.os.Bundle
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import br.com.jalravo.typeform.ChoiceAnswer
import br.com.jalravo.typeform.ChoiceAnswerOption
import br.com.jalravo.typeform.FieldPropertyChoice
import br.com.jalravo.typeform.FieldType
import databinding.ZulFormDropdownBinding
import app.dispatch5.BaseZulFormActivity
import app.sheet.AddressSearchSheet

class ZulFormDropdownActivity : BaseZulFormActivity() {
    lateinit var binding: ZulFormDropdownBinding
    lateinit var dropdownView: AddressSearchSheet
    var selectedChoice: FieldPropertyChoice? = null
    /**
     * Reused across calls rather than rebuilt, so its contents are reset inside setupLayout before
     * each answer is built.
     */
    private val selectedOptions: ArrayList<ChoiceAnswerOption> =
        ArrayList()

    public override fun onCreate(savedInstanceState: Bundle?) {
        binding = DataBindingUtil.setContentView(
            this,
            R.layout.activity_zul_form_dropdown
        )
        headerView = binding.headerView
        buttonView = binding.composeSubmit

        val navigationBarHeight = AppUtils.getNavigationBarHeight(this)

        val layoutParams =
            binding.composeSubmit.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = navigationBarHeight
        binding.composeSubmit.layoutParams = layoutParams

        loadingView = binding.loadingView
        contentLayout = binding.contentLayout

        // Runs after the view fields are set and before currentField is bound to the layout.
        super.onCreate(savedInstanceState)
        binding.field = currentField

        binding.select.setOnClickListener {
        }

        dropdownView = AddressSearchSheet(this)
        dropdownView.setListener {
            selectedChoice = FieldPropertyChoice(
                ref = it,
                label = it
            )

            binding.dropdownLabel = selectedChoice?.label
        }
    }

    override fun setupLayout() {
        val field = currentField ?: return
        // Either ref or label being non-null is enough to build an answer. The sheet's listener
        // sets both to the same picked string.
        val answer: ChoiceAnswer?
        if (
            field.type == FieldType.DROPDOWN &&
            (selectedChoice?.ref != null || selectedChoice?.label != null)
        ) {
            // Clearing first means each call leaves exactly one option in the list that is handed
            // to ChoiceAnswer, however many times setupLayout runs.
            selectedOptions.clear()
            selectedOptions.add(
                ChoiceAnswerOption(
                    selectedChoice?.ref,
                    selectedChoice?.label,
                    null
                )
            )
            answer = ChoiceAnswer(
                selectedOptions
            )
        } else {
            answer = null
        }

        // Validate
        if (!validateAnswer(answer, field)) {
            shakeView(binding.select)
            return
        }
    }
}
