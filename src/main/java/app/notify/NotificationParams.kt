package app.notify

import app.sheet.DismissHandler
import app.ui.widgets.VehicleNumberView

/**
 * Dismiss listener whose [target] is the view or screen it reports to (the insurer bonus sheet's
 * handler reads the screen back from it). Kind 3: the RENAVAM help image sheet of a
 * VehicleNumberView closed, so the number field gets the keyboard back (the help click hid it).
 */
class NotificationParams(@JvmField val target: Any, @JvmField val kind: Int) : DismissHandler {
    override fun dismiss() {
        when (kind) {
            3 -> (target as VehicleNumberView).run { showKeyboard(numberInput.editText) }
        }
    }
}
