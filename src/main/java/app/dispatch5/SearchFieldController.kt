package app.dispatch5

import android.widget.EditText

/** A search field whose text can be cleared from a clear button. */
interface SearchFieldController {
    val editText: EditText?

    /** Called after the field's text was cleared. */
    fun onTextCleared()
}
