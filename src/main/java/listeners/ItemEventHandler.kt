package listeners

import android.view.View
import app.report.ReportHandler
import app.ui.widgets.ItemEventListener
import br.com.dormerix.zonaazul.activity.labs.LabsNavigationStackActivity
import br.com.dormerix.zonaazul.model.BasicOption
import br.com.dormerix.zonaazul.model.Comparable

/** The Labs navigation screen's help sheet (kind 6): FAQ opens the help center, REPORT reports a problem; the sheet closes. */
class ItemEventHandler(private val activity: LabsNavigationStackActivity, private val kind: Int) : ItemEventListener {
    override fun onItemSelected(v: View?, item: Comparable?) {
        activity.comboSelectorView?.dismiss(true)
        when ((item as? BasicOption)?.type) {
            "FAQ" -> activity.openHelp()
            "REPORT" -> ReportHandler.report()
        }
    }
}
