package db

/** Where the toll-tag order form is: the step shown (0-based) and the label the bar may show over it. */
data class FormProgress(
    val stepIndex: Int,
    val description: String? = null,
)
