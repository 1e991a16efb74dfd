package j8

import android.content.Context
import adapters.ActivationBalanceAdapter

/**
 * The relation options under the document relation's field: the shared list adapter, whose item
 * taps go to its formInputListener.
 */
class RelationAdapter(context: Context, layoutId: Int, variableId: Int, viewIds: IntArray?) :
    ActivationBalanceAdapter(context, layoutId, variableId, viewIds)
