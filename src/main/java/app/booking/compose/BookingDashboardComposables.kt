/*
 * Builds the booking dashboard's composable pieces: a toolbar, the screen body, and three blocks
 * meant to be placed in a lazy list (a header, an advantages list, and a tutorial video card).
 * Each function reads only string resources, drawables and theme colours, and hands its values to
 * shared components such as ToolBar, BookingDashboardScreen, BulletText and VideoListItem. No
 * state is kept or shared between them, so they can be called in any order.
 */
package app.booking.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import bookingcard.BulletText
import theme.AppColors
import theme.AppTheme
import app.ui.ToolBar
import ui.VideoListItem
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R

object BookingDashboardComposables {

    @Composable
    fun toolbar() {
        // The title comes from resources, so it follows the device locale.
        val title = stringResource(R.string.booking_title)
        // Both callbacks are empty lambdas, so tapping back or the action button does nothing
        // here.
        ToolBar(
            title = title,
            onBackClick = {},
            onActionClick = {}
        )
    }

    /**
     * The padding passed in becomes the screen's outer modifier, so its content starts inside that
     * padding.
     */
    @Composable
    fun screenContent(values: PaddingValues) {
        // The empty dashboard (no place types yet, actions doing nothing), laid in the padding.
        BookingDashboardScreen(
            modifier = Modifier.padding(values),
            items = emptyList(),
            onMyBookingsClick = {},
            onVehicleClick = {},
            onHelpClick = {},
            onItemClick = {}
        )
    }

    @Composable
    fun headerItem(scope: LazyItemScope) {
        // Fills the width, minus 20dp on each side, and centres a single 16sp line of header text
        // in the primary text colour.
        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp),
            text = stringResource(R.string.booking_dashboard_header),
            textAlign = TextAlign.Center,
            fontSize = 16.sp,
            color = AppTheme.colors.primaryText
        )
    }

    @Composable
    fun advantagesItem(scope: LazyItemScope) {
        // A 40dp gap separates this block from whatever item comes before it.
        Spacer(modifier = Modifier.height(40.dp))
        // The plain resource string is wrapped in an AnnotatedString with no styling added; weight
        // and size come from the parameters below.
        Text(
            modifier = Modifier.fillMaxWidth().padding(start = 20.dp, end = 20.dp, bottom = 15.dp),
            text = AnnotatedString(stringResource(R.string.booking_dashboard_advantages_title)),
            color = AppTheme.colors.titleText,
            fontSize = 21.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Start
        )
        // Each bullet uses the same 20dp side insets as the title, so icons and text line up with
        // it.
        BulletText(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            imageResId = R.drawable.booking_qr_code_icon,
            text = stringResource(R.string.booking_dashboard_bullet_access)
        )
        // Divider line: the padding comes before the background, so the colour is drawn only
        // inside the inset. On a 360dp-wide item, the 1dp line is 320dp long, in half-transparent
        // primary text colour.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(start = 20.dp, end = 20.dp)
                .background(AppTheme.colors.primaryText.copy(alpha = 0.5F))
        )
        BulletText(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            imageResId = R.drawable.booking_money_icon,
            text = stringResource(R.string.booking_dashboard_bullet_pay)
        )
        // Same divider as above, placed between the second and third bullets.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(start = 20.dp, end = 20.dp)
                .background(AppTheme.colors.primaryText.copy(alpha = 0.5F))
        )
        BulletText(
            modifier = Modifier.padding(start = 20.dp, end = 20.dp),
            imageResId = R.drawable.booking_shield_icon,
            text = stringResource(R.string.booking_dashboard_bullet_security)
        )
        // Closing divider after the last bullet; a further spacer follows it.
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .padding(start = 20.dp, end = 20.dp)
                .background(AppTheme.colors.primaryText.copy(alpha = 0.5F))
        )
        // Leaves room for the navigation bar below the list
        Spacer(
            modifier = Modifier.height(
                WindowInsets.navigationBars.asPaddingValues().calculateBottomPadding() + 40.dp
            )
        )
    }

    @Composable
    fun videoItem(scope: LazyItemScope) {
        // A 20dp gap separates the video card from the item above it.
        Spacer(modifier = Modifier.height(20.dp))
        // The clip comes before the background, so the card colour fills the rounded 20dp corners
        // and does not spill past them. The card is 170dp tall and inset 20dp on each side.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .height(170.dp)
                .clip(RoundedCornerShape(20.dp))
                .background(AppTheme.colors.cardBackground),
            contentAlignment = Alignment.Center
        ) {
            // The thumbnail is looked up in a three-entry map keyed by density suffix. Any suffix
            // other than "@1x", "@2x" or "@3x" makes Map.get return null.
            VideoListItem(
                // Thumbnail picked by the screen density suffix
                videoThumbnailUrl = mapOf(
                    Pair("@1x", "https://static.media.example/booking/video-tutorial/ThumbUseBooking%401x.png"),
                    Pair("@2x", "https://static.media.example/booking/video-tutorial/ThumbUseBooking%402x.png"),
                    Pair("@3x", "https://static.media.example/booking/video-tutorial/ThumbUseBooking%403x.png")
                )[AppUtils.densitySuffix],
                videoUrl = "https://static.media.example/booking/video-tutorial/UseBookingInApp.mp4",
                backgroundColor = AppColors.videoBackground
            )
        }
    }

}
