package ui

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/** Lays the list out in [columns] vertical columns (1: one item a row). */
fun RecyclerView.setColumns(columns: Int) {
    layoutManager = GridLayoutManager(context, columns)
}
