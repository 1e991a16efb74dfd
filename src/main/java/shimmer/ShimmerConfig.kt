package shimmer

/**
 * A shimmer effect's settings, as AttributeBuilder of kind 4 builds them: colours, timing, shape and
 * the four gradient stops (colors/positions) that applyGradientLayout fills in.
 */
class ShimmerConfig {
    val colors = IntArray(4)
    val positions = FloatArray(4)
    var baseColor = 0x4cffffff
    var highlightColor = -0x1
    var shape = 0
    var direction = 0
    var fixedWidth = 0
    var fixedHeight = 0
    var widthRatio = 1f
    var heightRatio = 1f
    var intensity = 0f
    var dropoff = 0.5f
    var tilt = 20f
    var clipToChildren = true
    var autoStart = true
    var repeatCount = -1
    var repeatMode = 1
    var animationDuration = 1000L
    var repeatDelay = 0L
}
