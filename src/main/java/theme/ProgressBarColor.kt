package theme

import androidx.compose.ui.graphics.Color

/** The fill of the step progress bars of the tag request and insurer quote forms: the brand colour. */
val ProgressBarColor: Color = AppColors.Primary
