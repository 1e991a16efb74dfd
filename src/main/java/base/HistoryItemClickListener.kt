package base

import android.content.Intent
import android.view.View
import adapters.FormInputListener
import app.ui.widgets.ReloadListener
import br.com.dormerix.zonaazul.activity.ReceiptActivity
import br.com.dormerix.zonaazul.activity.SuspendedAccountHistoryActivity
import br.com.dormerix.zonaazul.model.History

/**
 * The suspended account's history list: the pager's next-page request reloads the history (the
 * chargeback list comes in one reply), and a tapped entry opens its receipt as the history screen
 * does (entries without an id or type open nothing).
 */
class HistoryItemClickListener(private val activity: SuspendedAccountHistoryActivity) : ReloadListener, FormInputListener {

    override fun onReload() = activity.refreshHistory(false)

    override fun onItemClick(view: View?, item: Any?, position: Int) {
        val history = item as? History ?: return
        val id = history.id ?: return
        val type = history.type ?: return
        val intent = Intent(activity, ReceiptActivity::class.java)
        intent.putExtra("type", type.toString())
        intent.putExtra("id", id)
        activity.startActivityForResult(intent, 0)
        activity.animateForwardTransition()
    }
}
