package app.base

import br.com.dormerix.zonaazul.activity.BalanceDashboardActivity
import br.com.dormerix.zonaazul.model.BalanceRepo

/** The balance dashboard's own action: the eye toggle, which shows or hides the values (BalanceRepo.showValue). */
class BalanceDashboardClickListener(private val activity: BalanceDashboardActivity, val kind: Int) : () -> Unit {

    override fun invoke() {
        BalanceRepo.showValue.value = !BalanceRepo.showValue.value
    }
}
