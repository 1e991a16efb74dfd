package app.core

/** Checks of a zoom controller's levels. */
object ZoomHelper {
    /** The levels must rise: minimum below middle below maximum. */
    @JvmStatic
    fun validateZoomLevels(minZoom: Float, midZoom: Float, maxZoom: Float) {
        require(minZoom < midZoom) { "Minimum zoom has to be less than Medium zoom." }
        require(midZoom < maxZoom) { "Medium zoom has to be less than Maximum zoom." }
    }
}
