/*
 * Draws one row of a lazy list of travelling packages. The package at the given index becomes a
 * themed bullet point with its text, and a one-dp translucent divider follows beneath it.
 */
package app.booking.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import app.compose2.InsuranceBulletPoint

import br.com.dormerix.zonaazul.model.booking.BookingTravellingPackage

import theme.AppColors
import theme.AppTheme

class TravellingPackageItem(
    val packages: List<BookingTravellingPackage>
) {

    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must lie within packages, or this throws IndexOutOfBoundsException, so the
        // list's item count has to match packages.size.
        val btp = packages[index]
        // The two padding calls add up to 10 dp on top and bottom and 20 dp on each side, since
        // the first call adds no horizontal space.
        val modifier = Modifier
            .padding(
                start = 0.dp,
                top = 10.dp,
                end = 0.dp,
                bottom = 10.dp
            )
            .padding(horizontal = 20.dp)
        // A package without text still gets a row, drawn with an empty bullet.
        val text = btp.text ?: ""
        val textColor = AppTheme.colors.textColor
        val stable = AppColors.STABLE
        InsuranceBulletPoint(
            modifier = modifier,
            text = text,
            textColor = textColor,
            bulletPointColor = AppColors.bulletPointColor
        )
        // Thin divider below each item
        Spacer(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .height(1.dp)
                .background(Color.Black.copy(alpha = 0.2f))
        )
    }
}
