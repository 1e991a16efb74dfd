package j8

import android.content.Context
import adapters.ActivationBalanceAdapter
import adapters.FormInputListener

/**
 * The relation options under the document relation's field: the shared list adapter, whose item
 * taps go to itemListener.
 */
class RelationAdapter(context: Context, layoutId: Int, variableId: Int, viewIds: IntArray?) :
    ActivationBalanceAdapter(context, layoutId, variableId, viewIds) {

    var itemListener: FormInputListener?
        get() = formInputListener
        set(value) { formInputListener = value }
}
