package theme

import androidx.compose.ui.graphics.Color

/**
 * The app's fixed Compose colours: brand, activation status (ok, warning, critical, inactive, each
 * with a lighter alternate for dark backgrounds), dividers, overlays and loading screens. Java
 * reads the status and toolbar colours as longs through their static getters.
 */
object AppColors {
    val Primary = Color(0xFF1565C0)

    @get:JvmStatic @get:JvmName("getStatusOk") val statusOk = Color(0xFF2E7D32)
    @get:JvmStatic @get:JvmName("getStatusOkAlt") val statusOkAlt = Color(0xFF66BB6A)
    @get:JvmStatic @get:JvmName("getStatusWarning") val statusWarning = Color(0xFFF9A825)
    @get:JvmStatic @get:JvmName("getStatusWarningAlt") val statusWarningAlt = Color(0xFFFFD54F)
    @get:JvmStatic @get:JvmName("getStatusCritical") val statusCritical = Color(0xFFC62828)
    @get:JvmStatic @get:JvmName("getStatusCriticalAlt") val statusCriticalAlt = Color(0xFFEF5350)
    @get:JvmStatic @get:JvmName("getStatusInactive") val statusInactive = Color(0xFF9E9E9E)

    val Divider = Color(0xFFBDBDBD)
    @get:JvmName("getDividerLowercase") val divider = Divider
    val dividerColor = Divider
    val InactiveDot = Color(0xFFBDBDBD)

    @get:JvmStatic @get:JvmName("getToolbarBackground") val toolbarBackground = Color(0xFFFFFFFF)
    val toolbarTint = Color(0xFF212121)
    val toolBarColor = Primary
    val titleText = Color(0xFF212121)
    val iconTint = Color(0xFF757575)
    val EditIcon = Primary
    val logoTint = Primary
    val bulletPointColor = Primary
    val selectedItemColor = Primary

    val screenBackground = Color(0xFFF5F5F5)
    val splashBackground = Primary
    val videoBackground = Color(0xFF000000)
    val progressBackground = Color(0xFFE0E0E0)
    val overlayColor = Color(0xFF000000)
    val overlay = Color(0x99000000)

    val loadingBackground = Color(0x80000000)
    @get:JvmName("getLoadingBackgroundCapitalized") val LoadingBackground = loadingBackground
    val loadingColor = Primary
    val LoadingViewColor = Primary

    /** Stability marker that the Compose compiler gives classes; read by generated-style callers. */
    const val STABLE: Int = 0
}
