/*
 * Shows a booking confirmation screen built with Compose. onCreate reads the booking id from the
 * launching intent and sets the content. The content passes through themeContent into a Scaffold
 * whose top bar is the toolbar and whose body is the confirmation column. The id travels down as a
 * parameter only to the body's see-booking button. Toolbar and button clicks are handed to
 * BookingConfirmationAction objects built from the activity and a numeric code, and a public
 * static toolbar overload lets callers holding a Composer draw the same toolbar.
 */
package br.com.dormerix.zonaazul.activity.booking

import app.ui.ExplicitComposer
import androidx.compose.runtime.Composer
import android.os.Bundle
import app.booking.compose.BookingConfirmationBack
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowInsetsControllerCompat
import app.base.BaseActivity2
import app.booking.compose.BookingConfirmationAction
import components.RoundButton
import app.ui.ToolBar
import br.com.jalravo.R
import androidx.activity.compose.setContent
import ui.ComposeSpacers
import theme.AppColors
import theme.AppTheme

class BookingConfirmationActivity : BaseActivity2() {
    /**
     * Every composable here takes the activity and id as arguments, so the companion holds no
     * state of its own.
     */
    companion object {
        @Composable private fun themeContent(activity: BookingConfirmationActivity, id: Long) {
            AppTheme {
                scaffoldContent(activity, id)
            }
        }

        /**
         * The body receives the Scaffold's innerPadding so its column starts below the top bar
         * instead of under it.
         */
        @Composable private fun scaffoldContent(activity: BookingConfirmationActivity, id: Long) {
            Scaffold(
                backgroundColor = AppColors.screenBackground,
                topBar = {
                    toolbarContent(activity = activity)
                },
                content = { innerPadding ->
                    scaffoldBodyContent(activity = activity, id = id, innerPadding = innerPadding)
                }
            )
        }

        /** The toolbar in the merged form app.ui.ScreenLambda 27 calls, with its own Composer. */
        @JvmStatic
        fun toolbarContent(activity: BookingConfirmationActivity, composer: Composer, changed: Int): Any {
            // With three arguments this call resolves to the private one-argument overload below;
            // the Composer and changed flags go to ExplicitComposer.run, and Unit is returned
            // typed as Any.
            ExplicitComposer.run(composer, changed) { toolbarContent(activity) }
            return Unit
        }

        @Composable private fun toolbarContent(activity: BookingConfirmationActivity) {
            val title = stringResource(R.string.booking_title)

            // remember keyed on the activity builds each action once per activity instance, so
            // recomposition reuses the same click objects; code 0 goes with onBackClick and code 1
            // with onActionClick.
            ToolBar(
                title = title,
                contentColor = Color.Black,
                backgroundColor = Color.Transparent,
                onBackClick = remember(activity) { BookingConfirmationAction(activity, 0) },
                actionText = "HELP",
                onActionClick = remember(activity) { BookingConfirmationAction(activity, 1) }
            )
        }

        @Composable private fun scaffoldBodyContent(activity: BookingConfirmationActivity, id: Long, innerPadding: PaddingValues) {
            //region Variables
            val bookingConfirmationTitle = stringResource(R.string.booking_ticket_confirmation_title)
            val bookingConfirmationDescription = stringResource(R.string.booking_confirmation_description)
            val buttonLabel = stringResource(R.string.booking_details_button)

            // Keyed on both activity and id, so a different id yields a new action; when the
            // intent had no extra, id arrives here as -1.
            val onSeeBookingClick = remember(activity, id) { BookingConfirmationAction(activity, id, 3) }

            // Top window inset height, added to the bottom spacer at the end of the column.
            val toolbarHeight = ComposeSpacers.windowInsetsTop(WindowInsets)
            //endregion

            Column(
                modifier = Modifier.padding(innerPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                //region Spacer is used to add padding on the top
                ComposeSpacers.verticalSpace(30.dp)
                //endregion

                Spacer(modifier = Modifier.weight(1f))

                Image(
                    painter = painterResource(id = R.drawable.booking_confirmation_gfx),
                    contentDescription = "",
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                )

                // The 24dp top and 12dp bottom padding separate the title from the image above and
                // the description below.
                Text(
                    text = bookingConfirmationTitle,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp, bottom = 12.dp),
                    color = Color.Black,
                    fontSize = 32.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    lineHeight = 40.sp,
                )

                Text(
                    text = bookingConfirmationDescription,
                    modifier = Modifier
                        .fillMaxWidth(),
                    color = Color.Black,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Medium,
                    textAlign = TextAlign.Center,
                    lineHeight = 24.sp,
                )

                // Together with the first weight(1f) spacer this splits the leftover height
                // evenly, so the image and texts sit centered between the top gap and the button;
                // on a short screen both spacers shrink to zero.
                Spacer(modifier = Modifier.weight(1f))

                ComposeSpacers.verticalSpace(16.dp)

                RoundButton(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp),
                    text = buttonLabel,
                    style = "BLACK",
                    size = "EXTRA_LARGE",
                    onClick = onSeeBookingClick
                )

                // The bottom margin grows with the top inset: a 24dp inset gives 30 + 24 = 54dp.
                Spacer(modifier = Modifier.height(30.dp + toolbarHeight))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // true asks the system for dark status bar icons; the toolbar is transparent, so the icons
        // sit directly over the screen background.
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        // A missing extra yields -1L, which is passed on unchecked to the see-booking action.
        val bookingId = intent.getLongExtra("BOOKED_ID_EXTRA", -1L)
        setContent { themeContent(this, bookingId) }

        // Registered with this activity as lifecycle owner, the callback runs only while the
        // activity is at least started and is removed when it is destroyed; while enabled it takes
        // over the default back handling.
        onBackPressedDispatcher.addCallback(this, BookingConfirmationBack(this))
    }

    /** The toolbar's help (BookingConfirmationAction): the help center on the given category and query. */
    fun handleAction(category: String?, query: String?) = openHelpCenter(category, query)
}
