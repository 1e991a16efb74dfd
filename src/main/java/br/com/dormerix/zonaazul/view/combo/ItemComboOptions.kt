package br.com.dormerix.zonaazul.view.combo

import android.content.Context
import app.ui.widgets.ComboSelectorView

/**
 * The options combo of the toll-tag dashboard's pager overlay (CallbackRouter kind 19 handles a
 * picked option): a ComboSelectorView that keeps the object the choice goes back to, [listener]
 * (a TypedDelegate holding the TagPagerState).
 */
class ItemComboOptions(context: Context) : ComboSelectorView(context) {
    var listener: Any? = null
}
