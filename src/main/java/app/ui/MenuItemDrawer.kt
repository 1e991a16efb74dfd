/*
 * Holds one drawer menu entry: id, icon and title ints, plus an optional title string and badge,
 * both null by default.
 */
package app.ui

data class MenuItemDrawer(
    val id: String,
    val icon: Int,
    val title: Int,
    val titleString: String? = null,
    val badge: Int? = null
)
