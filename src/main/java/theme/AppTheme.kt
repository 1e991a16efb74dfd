/*
 * Defines the app's light and dark colour sets and a theme composable that publishes one of them
 * through a composition local, mirroring part of it into a Material 3 colour scheme. Screens read
 * AppTheme.colors, which resolves to the set provided by the nearest theme, or to the light set
 * outside any theme. The object's three render bridges let callers that hold an explicit Composer
 * run content inside that theme, with or without a Surface, through one shared composable lambda.
 */
package theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Modifier
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color
import app.compose.composableCall

/**
 * The colours a themed screen reads through `AppTheme.colors`. Callers read some as properties and
 * some as calls (`secondaryText()`, `dividerColor()`): both forms give the same colour.
 */
@Immutable
class ThemeColors(
    val primary: Color,
    val secondary: Color,
    val background: Color,
    val surface: Color,
    val onSurface: Color,
    val onSurfaceVariant: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val textDisabled: Color,
    val error: Color,
    val success: Color,
    val outline: Color,
    val divider: Color,
    val overlay: Color,
    val onOverlay: Color,
    val link: Color,
    val highlight: Color,
    val cardBackground: Color,
    val circleBackground: Color,
    val progressColor: Color,
    val pureWhite: Color = Color.White,
) {
    /**
     * These aliases are getters over the constructor colours, so each one always matches its
     * source in both Light and Dark. buttonContent reads pureWhite, which stays white because
     * neither set passes it.
     */
    val accent: Color get() = primary
    val text: Color get() = textPrimary
    val textColor: Color get() = textPrimary
    val primaryText: Color get() = textPrimary
    val secondaryText: Color get() = textSecondary
    val titleText: Color get() = textPrimary
    val subtitleText: Color get() = textSecondary
    val linkText: Color get() = link
    val progressBar: Color get() = progressColor
    val buttonContent: Color get() = pureWhite

    /**
     * The function forms return the same fields as the properties above. borderColor maps to
     * outline, not to divider.
     */
    fun primaryText(): Color = textPrimary
    fun secondaryText(): Color = textSecondary
    fun textPrimary(): Color = textPrimary
    fun textSecondary(): Color = textSecondary
    fun titleText(): Color = textPrimary
    fun bodyText(): Color = textPrimary
    fun surface(): Color = surface
    fun divider(): Color = divider
    fun dividerColor(): Color = divider
    fun borderColor(): Color = outline

    companion object {
        /**
         * Light reuses AppColors for brand, status, divider and overlay, so changing those
         * constants changes the light theme too.
         */
        val Light = ThemeColors(
            primary = AppColors.Primary,
            secondary = Color(0xFF00897B),
            background = Color(0xFFFFFFFF),
            surface = Color(0xFFF5F5F5),
            onSurface = Color(0xFF212121),
            onSurfaceVariant = Color(0xFF616161),
            textPrimary = Color(0xFF212121),
            textSecondary = Color(0xFF757575),
            textDisabled = Color(0xFFBDBDBD),
            error = AppColors.statusCritical,
            success = AppColors.statusOk,
            outline = Color(0xFFBDBDBD),
            divider = AppColors.Divider,
            overlay = AppColors.overlay,
            onOverlay = Color.White,
            link = AppColors.Primary,
            highlight = Color(0xFFFFF8E1),
            cardBackground = Color(0xFFFFFFFF),
            circleBackground = Color(0xFFE3F2FD),
            progressColor = AppColors.Primary,
        )
        /**
         * Dark takes the lighter alternates statusCriticalAlt and statusOkAlt for error and
         * success. Of the AppColors values, it shares only overlay with Light.
         */
        val Dark = ThemeColors(
            primary = Color(0xFF90CAF9),
            secondary = Color(0xFF80CBC4),
            background = Color(0xFF121212),
            surface = Color(0xFF1E1E1E),
            onSurface = Color(0xFFEEEEEE),
            onSurfaceVariant = Color(0xFFBDBDBD),
            textPrimary = Color(0xFFEEEEEE),
            textSecondary = Color(0xFFBDBDBD),
            textDisabled = Color(0xFF757575),
            error = AppColors.statusCriticalAlt,
            success = AppColors.statusOkAlt,
            outline = Color(0xFF616161),
            divider = Color(0xFF424242),
            overlay = AppColors.overlay,
            onOverlay = Color.White,
            link = Color(0xFF90CAF9),
            highlight = Color(0xFF3E2723),
            cardBackground = Color(0xFF1E1E1E),
            circleBackground = Color(0xFF263238),
            progressColor = Color(0xFF90CAF9),
        )
    }
}

/** The colours of the theme around the caller (light ones outside any [AppTheme]). */
val LocalThemeColors = staticCompositionLocalOf { ThemeColors.Light }

/** The app's Compose theme: `AppTheme.colors` reads the colours of the nearest `AppTheme { }`. */
object AppTheme {
    /**
     * Reads the composition local without starting a group, so it works only during composition.
     * Outside any AppTheme it yields ThemeColors.Light, the local's default.
     */
    val colors: ThemeColors
        @Composable @ReadOnlyComposable get() = LocalThemeColors.current

    // Bridges for the merged composable lambdas (DispatchingFunction2 kinds 11, 12 and above), which
    // run with an explicit composer: the content in the theme, on a surface, or on a whole-screen surface.
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun renderTheme(composer: Composer, changed: Int, content: Function2<Any?, Any?, Any?>?): Unit =
        composableCall<(Int, Function2<Any?, Any?, Any?>?, Composer, Int) -> Unit>(themed)(0, content, composer, changed)

    /**
     * Frame 1 puts the content on a Surface sized to it.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun renderThemeSurface(composer: Composer, changed: Int, content: Function2<Any?, Any?, Any?>?): Unit =
        composableCall<(Int, Function2<Any?, Any?, Any?>?, Composer, Int) -> Unit>(themed)(1, content, composer, changed)

    /**
     * Frame 2 puts the content on a Surface that fills all the available space.
     */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun renderThemeScreen(composer: Composer, changed: Int, content: Function2<Any?, Any?, Any?>?): Unit =
        composableCall<(Int, Function2<Any?, Any?, Any?>?, Composer, Int) -> Unit>(themed)(2, content, composer, changed)

    /**
     * Every bridge goes through this lambda. It applies AppTheme with the system dark setting and
     * then invokes the content with the current composer. A null content leaves only the theme and
     * any surface.
     */
    private val themed: @Composable (Int, Function2<Any?, Any?, Any?>?) -> Unit = { frame, content ->
        AppTheme {
            when (frame) {
                // The content always gets 0 as its changed flags, whatever value the bridge was
                // given.
                0 -> content?.invoke(currentComposer, 0)
                1 -> Surface { content?.invoke(currentComposer, 0) }
                else -> Surface(Modifier.fillMaxSize()) { content?.invoke(currentComposer, 0) }
            }
        }
    }
}

/**
 * Wraps [content] in the app's theme: the light or dark colours (after the system setting) as
 * `AppTheme.colors`, and a Material 3 colour scheme built from them for the Material components.
 */
@Composable
fun AppTheme(darkTheme: Boolean = isSystemInDarkTheme(), content: @Composable () -> Unit) {
    // The same darkTheme flag picks both the app colours and the Material scheme, so the two
    // always agree. For example, with the system in dark mode both come from ThemeColors.Dark.
    val colors = if (darkTheme) ThemeColors.Dark else ThemeColors.Light
    val scheme = if (darkTheme) {
        // Only seven roles are copied into the scheme. The other Material roles keep the library's
        // defaults.
        darkColorScheme(
            primary = colors.primary, secondary = colors.secondary, background = colors.background,
            surface = colors.surface, onSurface = colors.onSurface, error = colors.error,
            outline = colors.outline,
        )
    } else {
        lightColorScheme(
            primary = colors.primary, secondary = colors.secondary, background = colors.background,
            surface = colors.surface, onSurface = colors.onSurface, error = colors.error,
            outline = colors.outline,
        )
    }
    // The colours are provided around MaterialTheme, so the content sees the chosen set both
    // through AppTheme.colors and through the Material components. Because the local is static, a
    // change recomposes the whole provided subtree.
    CompositionLocalProvider(LocalThemeColors provides colors) {
        MaterialTheme(colorScheme = scheme, content = content)
    }
}
