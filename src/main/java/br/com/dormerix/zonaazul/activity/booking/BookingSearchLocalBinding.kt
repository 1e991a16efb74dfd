package br.com.dormerix.zonaazul.activity.booking

import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import br.com.dormerix.zonaazul.view.LoadingView
import br.com.dormerix.zonaazul.view.SearchTextView
import br.com.jalravo.R

/** Views of activity_booking_search_local: back button, search field, empty text, result list and loading overlay. */
class BookingSearchLocalBinding(val root: View) {
    val backButton: Button = root.findViewById(R.id.back_button)
    val searchField: SearchTextView = root.findViewById(R.id.search_field)
    val emptyView: TextView = root.findViewById(R.id.empty_view)
    val recyclerView: RecyclerView = root.findViewById(R.id.recycler_view)
    val loadingView: LoadingView = root.findViewById(R.id.loading_view)

    companion object {
        fun inflate(inflater: LayoutInflater): BookingSearchLocalBinding =
            BookingSearchLocalBinding(inflater.inflate(R.layout.activity_booking_search_local, null, false))
    }
}
