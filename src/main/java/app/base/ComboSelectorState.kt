package app.base

import app.ui.widgets.ComboSelectorView

/** Whether the selector sheet is out (the screens' back press hides it first). */
val ComboSelectorView.collapsed: Boolean
    get() = shown
