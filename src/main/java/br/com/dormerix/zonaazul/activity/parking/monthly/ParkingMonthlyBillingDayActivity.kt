/*
 * Lets the user pick a billing day from the days in the BILLING_OK extra and passes it on.
 * onCreate reads the extras, preselects any BILLING_DAY it was given and picks the screen name by
 * the migration flag. It then draws a radio list whose rows and buttons write selectedDay; the
 * continue button is enabled only for a positive day. next() copies the step's extras into an
 * intent for the address screen. It returns that intent as the result when a caller waits for one,
 * and otherwise starts the address screen.
 */
package br.com.dormerix.zonaazul.activity.parking.monthly

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.activity.compose.setContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Button
import androidx.compose.material.RadioButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.backpress.BackPressHandler
import app.base.BaseActivity2
import app.dispatch.AnalyticsTracker
import app.ui.ToolBar
import br.com.dormerix.zonaazul.model.parking.monthly.BillingAlreadyOk
import br.com.jalravo.R
import theme.AppTheme

/**
 * The monthly parking hire's billing-day step (after the vehicles, before the address): lists the
 * best billing days the first billing answer offers ("BILLING_OK"), and goes on to the address
 * form with the chosen day as "BILLING_DAY" and every other extra it was given. Started for a
 * result (the checkout's edit), it hands those extras back instead.
 */
class ParkingMonthlyBillingDayActivity : BaseActivity2() {

    /**
     * The billing answer passed in; when BILLING_OK is missing it is null and the list is empty.
     */
    var monthlyOk: BillingAlreadyOk? = null
    /**
     * From IS_MIGRATE_FLOW; it chooses the screen name and is passed on unchanged.
     */
    var migrationFlag = false
    /**
     * The chosen day, or -1 for none; it is observable, so the radios and the button follow taps.
     */
    val selectedDay = mutableStateOf(-1)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        monthlyOk = intent.getParcelableExtra("BILLING_OK")
        migrationFlag = intent.getBooleanExtra("IS_MIGRATE_FLOW", false)
        // A day handed in is preselected; without one, -1 leaves continue disabled.
        selectedDay.value = intent.getIntExtra("BILLING_DAY", -1)
        logTag = AnalyticsTracker.screenName(
            null,
            if (migrationFlag) R.string.screen_estapar_parking_monthly_migration_select_billing_details
            else R.string.screen_estapar_parking_monthly_cobranca,
            this
        )

        setContent {
            AppTheme {
                Scaffold(
                    topBar = {
                        ToolBar(stringResource(R.string.zul_parking_monthly_title), onBackClick = { onBackPressedDispatcher.onBackPressed() })
                    },
                    backgroundColor = Color.Transparent
                ) { paddingValues ->
                    Column(Modifier.fillMaxSize().padding(paddingValues).padding(20.dp)) {
                        Text(stringResource(R.string.insurer_number_title), fontSize = 18.sp)
                        LazyColumn(Modifier.weight(1f)) {
                            // The days come from bestBillingDays; a null list shows no rows.
                            items(monthlyOk?.bestBillingDays.orEmpty()) { day ->
                                Row(
                                    Modifier.fillMaxWidth().clickable { selectedDay.value = day.value ?: -1 }.padding(vertical = 8.dp),
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    // A row is checked when its value equals selectedDay. Tapping
                                    // a day whose value is null sets -1, which keeps continue
                                    // disabled.
                                    RadioButton(selected = day.value == selectedDay.value, onClick = { selectedDay.value = day.value ?: -1 })
                                    // The label falls back to the day's number, then to an empty
                                    // string.
                                    Text(day.title ?: day.value?.toString().orEmpty())
                                }
                            }
                        }
                        // Example: selectedDay 10 enables continue; -1 or 0 keeps it disabled.
                        Button(onClick = { next() }, enabled = selectedDay.value > 0, modifier = Modifier.fillMaxWidth()) {
                            Text(stringResource(R.string.ui_payment_options_continue))
                        }
                    }
                }
            }
        }
        // Back goes through BackPressHandler kind 10, added after the content is set.
        onBackPressedDispatcher.addCallback(this, BackPressHandler(this, 10))
    }

    /** The chosen day goes on with the extras this step was given. */
    fun next() {
        val next = Intent(this, ParkingMonthlyEnterAddressActivity::class.java)
        // Each extra is copied as received: absent parcelables go on as null, PLAN_ID as -1 and
        // TRACKING_MIGRATION as false.
        next.putExtra("MONTHLY_PARK", intent.getParcelableExtra<Parcelable>("MONTHLY_PARK"))
        next.putExtra("PLAN_ID", intent.getIntExtra("PLAN_ID", -1))
        // BILLING_OK goes on as the object read in onCreate, not read again from the intent.
        next.putExtra("BILLING_OK", monthlyOk)
        next.putParcelableArrayListExtra("SELECTED_VEHICLES", intent.getParcelableArrayListExtra<Parcelable>("SELECTED_VEHICLES"))
        next.putExtra("BILLING_DAY", selectedDay.value)
        next.putExtra("ADDRESS", intent.getParcelableExtra<Parcelable>("ADDRESS"))
        next.putExtra("IS_MIGRATE_FLOW", migrationFlag)
        next.putExtra("TRACKING_MIGRATION", intent.getBooleanExtra("TRACKING_MIGRATION", false))
        next.putExtra("MUNICIPAL_TAX_NUMBER", intent.getStringExtra("MUNICIPAL_TAX_NUMBER"))
        next.putExtra("MIGRATE_BILLING_RESPONSE", intent.getParcelableExtra<Parcelable>("MIGRATE_BILLING_RESPONSE"))
        // callingActivity is non-null only when this screen was started for a result. That caller
        // gets the built intent and its extras back as the result; otherwise the address screen
        // opens.
        if (callingActivity != null) {
            setResult(RESULT_OK, next)
            finish()
            applyBackTransition()
        } else {
            startActivity(next)
            animateForwardTransition()
        }
    }

    /**
     * The screen name chosen in onCreate is tracked on each resume.
     */
    override fun onResume() {
        super.onResume()
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag)
    }
}
