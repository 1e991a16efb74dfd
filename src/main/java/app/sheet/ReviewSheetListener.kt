/*
 * Handles keyboard insets and item taps for a MaintenanceSelectPartsSheet, reading and writing the
 * owner's binding, keypad, items, review and partsAdapter. While the keyboard shows, inset changes
 * hide the bottom container and drop the extra padding. Taps do nothing in edit mode. Otherwise a
 * tap on the detail view opens the keypad for that review, and any other tap toggles the matching
 * item's selection and its adapter section.
 */
package app.sheet

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import br.com.dormerix.zonaazul.model.CarPartReview
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import adapters.FormInputListener

class ReviewSheetListener(val owner: MaintenanceSelectPartsSheet) : OnApplyWindowInsetsListener, FormInputListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
        val systemInsets = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        owner.binding.bottomContainer.setVisibility(if (imeVisible) 8 else View.VISIBLE)
        // Without the keyboard, the bottom padding is the navigation bar inset plus 100 dp
        // converted by AppUtils.dpToPx, which keeps content clear of the bottom container.
        owner.binding.sheetContent.setPadding(
            0, 0, 0,
            if (!imeVisible) systemInsets.bottom + AppUtils.dpToPx(100f).toInt()
            else 0
        )
        return insets
    }

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        val review = item as CarPartReview?
        val isEditMode = owner.isEditMode
        val keypad = owner.keypad
        if (!isEditMode) {
            owner.hideKeyboard()
            if (view?.id == R.id.detail) {
                keypad!!.carPartReview = review
                keypad.position = position
                keypad.show()
                return
            }
            val items = owner.items
            val mappedItem: CarPartReview? = if (items != null) {
                // Matches by id rather than by identity, so the entry held in owner.items is the
                // one toggled. owner.review is cleared first and is set again only when that entry
                // ends up selected.
                items.firstOrNull { (it as CarPartReview?)?.getId() == review?.getId() } as CarPartReview?
            } else {
                null
            }
            owner.review = null
            if (mappedItem != null) {
                val selected = mappedItem.getSelected()!!
                mappedItem.setSelected(!selected)
                if (mappedItem.getSelected() == true) {
                    owner.review = mappedItem
                }
            }
            owner.partsAdapter?.toggleSection(position)
        }
    }
}
