package app.flow

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import br.com.dormerix.zonaazul.model.TollTagDashboard
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The toll-tag statement screen's state: the dashboard shown (its items pages appended as they
 * load), the last page asked for, and whether a next page is being loaded (the list's footer
 * spinner; it also keeps scrolling from asking for the same page twice).
 */
class BalanceState : ViewModel() {
    val mutableDashboard = MutableStateFlow<TollTagDashboard?>(null)
    val dashboard: StateFlow<TollTagDashboard?> = mutableDashboard.asStateFlow()
    var page = 0
    var isLoadingMore by mutableStateOf(false)
}
