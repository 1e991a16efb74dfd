package measure

import androidx.compose.ui.layout.MeasurePolicy

/** A layout's measure policy. */
data class MeasureRule(val policy: MeasurePolicy) : MeasurePolicy by policy
