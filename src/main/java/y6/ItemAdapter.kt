package y6

import android.content.Context
import adapters.ActivationBalanceAdapter
import br.com.jalravo.R

/**
 * The list adapter of the screens that hand themselves in as the rows' owner (insurer and month
 * lists): an [ActivationBalanceAdapter] whose screen and kind (the
 * number each screen passes) are kept with it. Item taps reach formInputListener, header taps
 * resultListener and footer taps lifecycleListener.
 */
class ItemAdapter(
    context: Context,
    @JvmField val owner: Any?,
    layoutId: Int,
    variableId: Int,
    viewIds: IntArray?,
    @JvmField val kind: Int
) : ActivationBalanceAdapter(context, layoutId, variableId, viewIds) {

    /** The state (UF) rows of the tag order form (kind 18): item_states, each bound under variable 212. */
    constructor(context: Context, owner: Any?, kind: Int) :
            this(context, owner, R.layout.item_states, 212, null, kind)

    /** The whole row is clickable. */
    constructor(context: Context, owner: Any?, layoutId: Int, variableId: Int, kind: Int) :
            this(context, owner, layoutId, variableId, null, kind)
}
