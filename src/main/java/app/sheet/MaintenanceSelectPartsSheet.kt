/*
 * Presents a maintenance review as a bottom sheet with an odometer field, a month/year date row
 * and a list of part reviews. init inflates the layout and wires each control to listener objects
 * built with this sheet. It also creates a separate MaintenanceServiceSheet as a keypad. Callers
 * set maintenanceItem and then call refresh. refresh derives edit mode from whether the item has
 * an id, copies the item's values into fields and views, and shows the sheet. Only after that does
 * it pad the bottom views by the navigation bar height. formatSplitDot formats odometer strings
 * for display.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapters.BindingItemAdapter
import regions.StateList
import app.databinding.FormFieldBinding
import decoration.SpacingItemDecoration
import listeners.InputListenerLambda
import app.ui.widgets.ClickDispatcher
import app.ui.widgets.EditorActionHandler
import app.ui.widgets.FocusChangeHandler
import app.ui.widgets.InputWatcher
import app.ui.widgets.TouchListener
import br.com.dormerix.zonaazul.model.CarPartReview
import br.com.dormerix.zonaazul.model.MaintenanceItem
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import java.util.Calendar
import java.util.Date

class MaintenanceSelectPartsSheet @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null, defStyle: Int = 0
) : BaseSheet(context, attrs, defStyle) {

    @JvmField
    val binding: FormFieldBinding
    val partsAdapter: BindingItemAdapter
    val keypad: MaintenanceServiceSheet

    @JvmField
    var listener: MaintenanceSelectListener? = null
    /**
     * Input to refresh; a non-null id selects edit mode, otherwise the sheet adds a new review.
     */
    var maintenanceItem: MaintenanceItem? = null
    var fragmentManager: FragmentManager? = null
    var isEditMode: Boolean = false
    var isLoaded: Boolean = false

    var review: CarPartReview? = null
    var editedItem: MaintenanceItem? = null
    var existingItems: List<CarPartReview>? = null
    var items: List<CarPartReview>? = null
    var odometer: Long? = null
    var date: Date? = null

    fun setListener(listener: MaintenanceSelectListener) {
        this.listener = listener
    }

    /**
     * Each call resets review, editedItem, existingItems and odometer before reading
     * maintenanceItem, so nothing from a previous item carries over; a null maintenanceItem yields
     * add mode with no date, odometer or list items.
     */
    fun refresh() {
        review = null
        isEditMode = maintenanceItem?.id != null
        binding.title.text = if (isEditMode) "Detalhes da revisão" else "Adicionar revisão"

        odometer = null
        editedItem = null
        existingItems = null
        // editedItem, existingItems and odometer are kept only in edit mode, while date and the
        // list items come from maintenanceItem in both modes.
        if (isEditMode) {
            editedItem = maintenanceItem
            existingItems = maintenanceItem?.items
            odometer = maintenanceItem?.odometer
        }
        date = maintenanceItem?.date

        binding.dateEmptyView.visibility = if (date != null) GONE else VISIBLE
        binding.dateContainer.visibility = if (date != null) VISIBLE else GONE

        if (date != null) {
            val calendar = Calendar.getInstance()
            calendar.time = date

            val year = calendar[Calendar.YEAR]
            // Calendar.MONTH is zero-based and indexes StateList.months directly; a date in March
            // gives month 2 and the text months[2] + "/" + year.
            val month = calendar[Calendar.MONTH]
            val value = StateList.months[month] + "/" + year

            binding.dateText.text = value
        }

        // A null odometer passes null to setText, which clears the field; in edit mode the field
        // is also disabled, so a saved review's odometer can't be edited here.
        binding.odometerInput.setText(maintenanceItem?.odometer?.let { value -> "$value" })
        binding.odometerInput.isEnabled = !isEditMode

        items = maintenanceItem?.items
        partsAdapter.setItems(items)

        binding.clearButton.visibility = GONE
        binding.editButton.visibility = if (isEditMode) VISIBLE else GONE
        binding.saveButton.visibility = if (isEditMode) GONE else VISIBLE
        binding.detailsContainer.visibility = if (isEditMode) VISIBLE else GONE

        show()

        // Padding is set after show: both bottom views get the navigation bar height, and the list
        // gets an extra 100 dp converted to pixels.
        val navHeight = AppUtils.getNavigationBarHeight(activity)
        binding.bottomContainer.setPadding(0, 0, 0, navHeight)
        binding.partsList.setPadding(0, 0, 0, navHeight + AppUtils.dpToPx(100f).toInt())
    }

    fun hideKeyboard() {
        binding.odometerInput.clearFocus()

        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(binding.root.windowToken, InputMethodManager.RESULT_UNCHANGED_SHOWN)
    }

    init {
        binding =
            DataBindingUtil.inflate(
                LayoutInflater.from(context),
                R.layout.bottom_sheet_maintenance_select_parts,
                this,
                true
            )

        val listener = TouchListener(this, 3)

        block = binding.block
        dialog = binding.dialogContainer

        binding.sheetContent.setOnTouchListener(listener)

        // The keypad sheet is created once per sheet and reports back through an
        // InputListenerLambda built with this sheet.
        keypad = MaintenanceServiceSheet(context)
        keypad.listener = InputListenerLambda(this, 13)

        // View ids handed to the adapter along with this sheet; only R.id.detail is given.
        val adapterRedirectionOverrideIds = intArrayOf(R.id.detail)
        partsAdapter = BindingItemAdapter(
            context,
            this,
            adapterRedirectionOverrideIds
        )

        binding.partsList.let { recyclerView ->
            recyclerView.adapter = partsAdapter
            recyclerView.layoutManager = LinearLayoutManager(context)
            recyclerView.addItemDecoration(
                SpacingItemDecoration(
                    0,
                    0,
                    0,
                    AppUtils.dpToPx(10f).toInt(),
                    true
                )
            )
            recyclerView.isNestedScrollingEnabled = false

            partsAdapter.formInputListener = ReviewSheetListener(this)
        }

        binding.odometerInput.let { editText ->
            editText.addTextChangedListener(InputWatcher(this, 2))
            editText.onFocusChangeListener = FocusChangeHandler(this, context, 1)
            editText.setOnEditorActionListener(EditorActionHandler(this, 1))
        }

        binding.saveButton.setOnClickListener(MaintenanceDetailClickListener(this, 2))

        binding.block.setOnClickListener(MaintenanceDetailClickListener(this, 3))

        binding.confirmButton.setOnClickListener(MaintenanceDetailClickListener(this, 4))

        binding.editButton.setOnClickListener(MaintenanceDetailClickListener(this, 5))

        binding.clearButton.setOnClickListener(MaintenanceDetailClickListener(this, 0))

        binding.dateButton.setOnClickListener(ClickDispatcher(4, this, context))

        binding.addPartButton.setOnClickListener(MaintenanceDetailClickListener(this, 1))

        // Window insets for the sheet content go to a second ReviewSheetListener instance,
        // separate from the adapter's form listener.
        ViewCompat.setOnApplyWindowInsetsListener(binding.sheetContent, ReviewSheetListener(this))
    }

    companion object {
        const val DEFAULT_FLAGS = 0

        /** Inserts a thousands separator dot into odometer values of up to six digits. */
        @JvmStatic
        fun formatSplitDot(sheet: MaintenanceSelectPartsSheet, odometerValue: String): String {
            // Splits after the first length minus three digits: "1234" gives "1.234", "12345"
            // gives "12.345" and "123456" gives "123.456". One to three digits are returned
            // unchanged, while an empty string or seven or more characters give "0".
            val length: Int = odometerValue.length
            val value: String = when (odometerValue.length) {
                1, 2, 3 -> odometerValue
                4 -> {
                    val prefix = odometerValue.substring(0, 1)
                    val sufix = odometerValue.substring(1, length)

                    "$prefix.$sufix"
                }
                5 -> {
                    val prefix = odometerValue.substring(0, 2)
                    val sufix = odometerValue.substring(2, length)

                    "$prefix.$sufix"
                }
                6 -> {
                    val prefix = odometerValue.substring(0, 3)
                    val sufix = odometerValue.substring(3, length)

                    "$prefix.$sufix"
                }
                else -> {
                    "0"
                }
            }

            return value
        }
    }
}
