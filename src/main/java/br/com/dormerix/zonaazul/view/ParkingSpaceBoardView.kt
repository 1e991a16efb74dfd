package br.com.dormerix.zonaazul.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import br.com.dormerix.zonaazul.model.BusinessCard
import br.com.jalravo.R

/**
 * The selected garage's space board in the map's card (activity_base_map's `board`).
 * [isEmpty] is set while the board of a card that has none is being asked for (a waiting text);
 * [setBusinessCard] shows the free spaces of the card's board, or hides the view when it has none.
 */
class ParkingSpaceBoardView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs) {

    var isEmpty: Boolean = false
        set(value) {
            field = value
            if (value) {
                text = context.getString(R.string.parking_space_board_loading)
                visibility = View.VISIBLE
            }
        }

    fun setBusinessCard(card: BusinessCard?) {
        val board = card?.parkingSpaceBoard
        val available = board?.available
        if (available == null) {
            visibility = View.GONE
            return
        }
        text = if (board.total != null) {
            context.getString(R.string.parking_space_board_available_of, available, board.total)
        } else {
            context.getString(R.string.parking_space_board_available, available)
        }
        visibility = View.VISIBLE
    }
}
