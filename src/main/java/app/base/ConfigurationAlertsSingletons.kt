/*
 * Defines two composable lambdas with LazyItemScope receivers that render section headers for an
 * alert settings list, for use as item content in a lazy list. Each one draws a top spacer, then a
 * full-width title read from string resources in the theme's primary text color, medium weight,
 * 16sp, with 20dp side padding, and then a 10dp bottom spacer. The two differ only in the string
 * resource and the top gap.
 */
package app.base

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.jalravo.R

import theme.AppTheme

object ConfigurationAlertsSingletons {
    /**
     * The JvmName annotation gives the getter a plain Java-visible name in place of one derived
     * from the backtick identifier.
     */
    @get:JvmName("getSettingsTitleLambda1")
    val `settingsTitleLambda-1`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(20.dp))
        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            text = stringResource(R.string.alert_settings_title),
            color = AppTheme.colors.textPrimary,
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp,
            lineHeight = 24.sp, textAlign = TextAlign.Start,
        )
        Spacer(Modifier.height(10.dp))
    }

    /**
     * Same styling as the settings header, but with a 24dp top gap instead of 20dp, so this
     * section sits further from whatever is above it.
     */
    @get:JvmName("getNotificationsTitleLambda1")
    val `notificationsTitleLambda-1`: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(24.dp))
        Text(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 20.dp),
            text = stringResource(R.string.alert_settings_notifications_title),
            color = AppTheme.colors.textPrimary,
            fontWeight = FontWeight.Medium,
            fontSize = 16.sp,
            lineHeight = 24.sp, textAlign = TextAlign.Start,
        )
        Spacer(Modifier.height(10.dp))
    }


}
