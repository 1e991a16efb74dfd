/*
 * Holds three reusable composable content lambdas for the electric recharging screen. Two are
 * lazy-list items: a full-width illustration framed by spacers, and a centered bold opening-hours
 * title followed by a spacer. The third is the label slot of a row-scoped button. Each lambda is
 * created once as a property of the object and is read wherever the screen composes these pieces.
 */
package app.base

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import ui.ComposeSpacers
import br.com.jalravo.R

internal object ComposableSingletonsElectricRecharging {

    /**
     * Fit, together with full width and wrapped height, scales the drawable to the list's width
     * while keeping its aspect ratio, so the image's height follows its width.
     */
    internal val itemIconLambda: @Composable() (LazyItemScope.() -> Unit) = {
        ComposeSpacers.verticalSpacer(30, 6, currentComposer, Modifier)
        Image(
            painterResource(R.drawable.electric_recharge_detail),
            "icon",
            Modifier.fillMaxWidth().wrapContentHeight(),
            alignment = Alignment.Center,
            contentScale = ContentScale.Fit
        )
        ComposeSpacers.verticalSpacer(20, 6, currentComposer, Modifier)
    }

    internal val openingHoursLambda: @Composable() (LazyItemScope.() -> Unit) = {
        Text(
            stringResource(R.string.opening_hours_title),
            Modifier.fillMaxWidth(),
            colorResource(R.color.textColorPrimary),
            16.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
        ComposeSpacers.verticalSpacer(4, 6, currentComposer, Modifier)
    }

    /**
     * Kotlin's uppercase() uses the invariant locale, so the label's letters come out the same
     * whatever the device language.
     */
    internal val traceRouteButtonLambda: @Composable() (RowScope.() -> Unit) = {
        Text(
            stringResource(R.string.trace_route_title).uppercase(),
            fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold
        )
    }
}
