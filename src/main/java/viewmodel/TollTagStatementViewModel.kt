package viewmodel

import androidx.lifecycle.ViewModel
import br.com.dormerix.zonaazul.model.TollTagDashboard
import flow.StateHolder

/**
 * The Labs statement screen's state: the statement (its entries with their day headers), the page last
 * loaded and whether a page is being loaded.
 */
class TollTagStatementViewModel : ViewModel() {
    @JvmField var isLoading: Boolean = false
    @JvmField var currentPage: Int = 0
    @JvmField val dashboard = StateHolder<TollTagDashboard>()
}
