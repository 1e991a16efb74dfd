package app.ui

import android.view.View
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.dormerix.zonaazul.activity.FineAppealResumeActivity
import br.com.dormerix.zonaazul.model.RechargeOption
import br.com.dormerix.zonaazul.model.SubmenuDashboard
import br.com.dormerix.zonaazul.utils.DateUtils
import theme.AppColors

/**
 * The fine appeal summary's buttons (kind 0 header: back, 1 primary: the appeal as PDF, 2
 * secondary: the appeal as an editable document, 3 footer: help on fine appeals), and the submenu
 * rows of the dashboards and the tag recharge list.
 */
class SubMenuComposables(val activity: FineAppealResumeActivity, val kind: Int) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            0 -> activity.onBackPressed()
            1 -> activity.requestDocument("PDF")
            2 -> activity.requestDocument("DOCX")
            else -> activity.openHelpCenter("FINE_APPEAL", null)
        }
    }

    companion object {
        /** A submenu entry: its title, the whole row clickable. */
        @JvmStatic
        @Composable
        fun ItemSubMenuDashboard(dashboard: SubmenuDashboard, onClick: () -> Unit = {}) {
            Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 20.dp, vertical = 16.dp)) {
                Text(text = dashboard.title ?: "", color = AppColors.titleText, fontSize = 16.sp)
            }
        }

        /** A recharge value to pick: the amount as money; a tap hands the option on. */
        @JvmStatic
        @Composable
        fun SelectProductValue(option: RechargeOption, onSelect: (RechargeOption) -> Unit = {}) {
            Row(Modifier.fillMaxWidth().clickable { onSelect(option) }.padding(horizontal = 20.dp, vertical = 16.dp)) {
                Text(
                    text = DateUtils.formatCurrency(option.value ?: 0f, false),
                    color = AppColors.titleText,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                )
            }
        }
    }
}
