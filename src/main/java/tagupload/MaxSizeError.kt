package tagupload

/** The picked file is larger than the vehicle's attachment allows, in whole megabytes. */
data class MaxSizeError(val maxSizeMb: Int)
