/*
 * Handles results for the address-entry screen. Id 0 takes a CEP string, ends the loading state,
 * stores a CepQuery in addressRequest and posts it on the default EventBus. Any other id writes
 * the argument as the city and closes the UF search.
 */
package parking.monthly.ui

import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyEnterAddressActivity
import app.api.callback.CepQuery
import org.greenrobot.eventbus.EventBus

class UfSelectedCallback(
    private val activity: ParkingMonthlyEnterAddressActivity, private val actionId: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        with(activity) {
            when (actionId) {
                0 -> Unit.also {
                    // The cast is to non-null String, so a null argument throws before loading is
                    // finished or the query is posted.
                    val cep = p1 as String
                    onLoadingFinished()
                    addressRequest = CepQuery(cep)
                    EventBus.getDefault().post(addressRequest)
                }
                else -> Unit.also {
                    enterAddressViewModel.updateAddress(city = p1 as String?)
                    ufSearchState.value = false
                }
            }
        }
    }
}
