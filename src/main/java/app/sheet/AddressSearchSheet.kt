/*
 * Shows a bottom sheet that lists and searches the choices of the form field held in FormState.
 * The constructor inflates the layout into the sheet and sets the prompt and no-results texts. It
 * wires the sheet state, close button, search box and item input to dispatcher objects bound to
 * this sheet, and gives the adapter its own copy of the field's choices.
 */
package app.sheet

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.activity.results.CallbackRouter
import adapters.ActivationBalanceAdapter
import app.databinding.SearchAddressBinding
import decoration.SpacingItemDecoration
import app.delegates.TypedDelegate
import app.ui.ClickDispatcher
import app.ui.widgets.BottomSheetStateCallback
import br.com.dormerix.zonaazul.utils.FormState
import br.com.jalravo.R
import br.com.jalravo.typeform.FieldPropertyChoice
import com.google.android.material.bottomsheet.BottomSheetBehavior

class AddressSearchSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : BottomSheetLayout(context, attrs, defStyleAttr) {

    private val binding: SearchAddressBinding = DataBindingUtil.inflate(
        LayoutInflater.from(context),
        R.layout.bottom_sheet_search_address,
        this,
        true
    )

    private val adapter: ActivationBalanceAdapter
    var listener: AddressSearchListener? = null

    /** The screen that takes the picked choice's text (ZulFormDropdownActivity); told when the sheet closes on a pick. */
    var choiceListener: ((String?) -> Unit)? = null

    fun setListener(onChoice: (String?) -> Unit) {
        choiceListener = onChoice
    }
    var selectedChoice: FieldPropertyChoice? = null
    @JvmField val handler = Handler(Looper.getMainLooper())

    var hidden = false

    val searchTask = DispatchRunnable(this, 7)
    var loading = false

    private var choices: ArrayList<FieldPropertyChoice>? = null

    init {
        this.dialog = binding.layoutBottomSheetDialog
        binding.setSearch("Buscar...")
        binding.setNoResults("Nenhum resultado\nencontrado!")

        // The behavior must be assigned before the callback and state calls. State 4 is
        // BottomSheetBehavior.STATE_COLLAPSED, so the sheet opens collapsed.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.block)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 18))
        bottomSheetBehavior.setState(4)
        binding.closeButton.setOnClickListener(ClickDispatcher(this, 27))
        binding.searchView.setListener(TypedDelegate(this, 14))

        this.adapter = ActivationBalanceAdapter(
            context,
            R.layout.item_typeform_dropdown,
            151,
            null
        )
        adapter.formInputListener = CallbackRouter(this, 12)

        with(binding.list) {
            setLayoutManager(LinearLayoutManager(context))
            addItemDecoration(
                SpacingItemDecoration(
                    0,
                    0,
                    0,
                    resources.getDimension(R.dimen.search_map_item_spacing).toInt(),
                    true
                )
            )
            // The label is needed because inside with(binding.list) a bare adapter would resolve
            // to the RecyclerView's own adapter property.
            setAdapter(this@AddressSearchSheet.adapter)
            setNestedScrollingEnabled(false)
        }

        // ArrayList(items) copies the list structure but not the FieldPropertyChoice objects. If
        // FormState has no current field, properties or choices, choices stays null.
        this.choices = FormState.currentField?.properties?.choices
            ?.let { items -> ArrayList(items) }

        adapter.setItems(choices)
    }

    /** The search is over (DispatchRunnable kind 7, after the choice is applied): the sheet closes. */
    fun finishSearch() = hide()

    fun hideKeyboard() {
        // Focus is cleared before hiding. The window token comes from the sheet's root, so the
        // hide only takes effect while the sheet is attached to a window.
        binding.searchView.clearFocus()
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, 0)
    }

    companion object {
        const val NONE = 0
    }
}
