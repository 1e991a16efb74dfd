package br.com.dormerix.zonaazul.model

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateList

/**
 * The balances that the balance screens show, held as Compose state so that the screens follow
 * changes: the dashboard's list, the list of values to pick from, whether values are shown (the
 * eye toggle) and whether a balance is pending.
 */
object BalanceRepo {
    val list: SnapshotStateList<Balance> = mutableStateListOf()
    val valueList: SnapshotStateList<Balance> = mutableStateListOf()
    val showValue: MutableState<Boolean> = mutableStateOf(true)
    private val pending: MutableState<Boolean> = mutableStateOf(false)

    fun isPending(): MutableState<Boolean> = pending
}
