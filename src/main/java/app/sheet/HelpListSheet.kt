/*
 * A bottom sheet that shows a titled list of help items with an optional button, and reports a
 * confirmation to its listener when it closes after that button. Callers set the public
 * properties, then show() copies them into the data binding and adapter. Drag-state changes and
 * the negative button are routed through BottomSheetStateCallback and ClickDispatcher, and hide()
 * reads the inherited confirm flag.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.databinding.BlockDialogBaseBinding
import decoration.SpacingItemDecoration
import adapters.ActivationBalanceAdapter
import app.ui.ClickDispatcher
import app.ui.widgets.BottomSheetStateCallback
import br.com.dormerix.zonaazul.model.HelpItem
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior

class HelpListSheet @JvmOverloads constructor(
    context: Context, attrs:
    AttributeSet? = null, defStyleAttr: Int = 0
) : BottomSheetLayout(context, attrs, defStyleAttr) {

    private val adapter: ActivationBalanceAdapter?

    var title: String? = null
    /**
     * show() recomputes this from button, so any value set beforehand is overwritten.
     */
    var hasButton = false
    var button: String? = null
    var helpList: List<HelpItem>? = null

    /**
     * Must be assigned before a confirmed hide(), or reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: HelpSheetListener

    private val binding = DataBindingUtil.inflate<BlockDialogBaseBinding>(
            LayoutInflater.from(context),
            R.layout.bottom_sheet_help_list, this, true
    )

    init {
        block = binding.content
        dialog = binding.mDialog
        bottomSheetBehavior = BottomSheetBehavior.from(binding.dragger)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 10))
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        binding.negative.setOnClickListener(
                ClickDispatcher(this, 23)
        )
        adapter = ActivationBalanceAdapter(context, R.layout.item_help, 97, null)
        with(binding.recycler) {
            // Qualified so the sheet's own adapter field is used; inside with() the bare name
            // refers to the RecyclerView's adapter property.
            adapter = this@HelpListSheet.adapter
            layoutManager = LinearLayoutManager(context)
            addItemDecoration(SpacingItemDecoration(0, 0, 0, 0, true))
            isNestedScrollingEnabled = false
        }
    }

    override fun show() {
        // Without a help list the sheet is never shown, even if a title and button are set.
        val list = helpList ?: return

        binding.title = title

        hasButton = !button.isNullOrEmpty()
        binding.button = button
        adapter?.setItems(list)

        super.show()
    }

    /** A sheet closed by its button tells the listener as it closes. */
    override fun hide() {
        if (confirm) {
            confirm = false
            listener.onConfirm()
        }
        super.hide()
    }
}
