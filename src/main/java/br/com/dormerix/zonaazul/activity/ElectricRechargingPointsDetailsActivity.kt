/*
 * Shows the details of one BusinessCard, passed in the intent as "businessCard", on a Compose
 * screen with a toolbar and a help action. The card lives in a Compose state, so the content
 * recomposes whenever that value changes. A ComboSelectorView is built after the content is set;
 * the detail's startNavigation callback calls animateSlide(false) on it, while picking its item
 * and pressing back while it is shown both call animateSlide(true).
 */
package br.com.dormerix.zonaazul.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import app.base.BaseActivity2
import base.ElectricRechargingPointsDetail
import br.com.dormerix.zonaazul.model.BusinessCard
import br.com.jalravo.R
import app.ui.ToolBar
import theme.AppTheme
import app.ui.widgets.ComboSelectorView

class ElectricRechargingPointsDetailsActivity : BaseActivity2() {

    /**
     * Stays null when the intent has no "businessCard" extra; the detail composable receives that
     * null as is.
     */
    val businessCardState = mutableStateOf<BusinessCard?>(null)
    /**
     * Assigned at the end of onCreate; the Compose and listener lambdas read the property only
     * when they are invoked, after that assignment.
     */
    lateinit var comboMapTypeSelectorView: ComboSelectorView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val businessCard: BusinessCard? = intent?.getParcelableExtra("businessCard")
        businessCardState.value = businessCard

        screenName = getString(R.string.screen_zletric_detail)
        setContent {
            AppTheme {
                Scaffold(
                    topBar = {
                        ToolBar(
                            title = stringResource(R.string.electric_recharging_points_title),
                            onBackClick = { finish() },
                            actionText = "HELP",
                            onActionClick = { openHelpCenter("ZLETRIC", null) }
                        )
                    },
                    backgroundColor = AppTheme.colors.background,
                    content = { paddingValues ->
                        ElectricRechargingPointsDetail(
                            modifier = Modifier.padding(paddingValues),
                            businessCard = businessCardState.value,
                            startNavigation = { comboMapTypeSelectorView.animateSlide(false) }
                        )
                    }
                )
            }
        }

        comboMapTypeSelectorView = ComboSelectorView(this).also {
            // A single item, shown with R.layout.item_combo_image.
            it.showItems("Iniciar navegação", R.layout.item_combo_image, 125, null)
            it.setItemEventListener { _, _ -> comboMapTypeSelectorView.animateSlide(true) }
        }
    }

    override fun onBackPressed() {
        // While the selector is shown, back makes the same call as picking its item, and the
        // screen stays open.
        if (comboMapTypeSelectorView.isShown) {
            comboMapTypeSelectorView.animateSlide(true)
        } else {
            // Otherwise the activity finishes and plays the left slide before the base handles
            // back.
            finish()
            animateSlideInLeft()
            super.onBackPressed()
        }
    }

    companion object
}
