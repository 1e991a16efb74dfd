/*
 * Handles pinch zoom for ZoomPanImageView by keeping its accumulated scale between its min and max
 * and applying each step to its scale matrix. onScaleBegin switches the view to mode 2 before the
 * scaling steps arrive.
 */
package app.ui.widgets

import android.graphics.Matrix
import android.view.ScaleGestureDetector
import br.com.dormerix.zonaazul.view.ZoomPanImageView

class ZoomScaleListener(private val zoomView: ZoomPanImageView) : ScaleGestureDetector.SimpleOnScaleGestureListener() {
    override fun onScale(detector: ScaleGestureDetector): Boolean {
        var scaleFactor = detector.scaleFactor
        val saveScale = zoomView.saveScale
        zoomView.saveScale = zoomView.saveScale * scaleFactor
        // When the scale is clamped, the step factor is recomputed from the old scale. With scale
        // 2.5, max 3 and factor 1.5, the scale becomes 3 and the step 1.2.
        if (zoomView.saveScale > zoomView.maxScale) {
            zoomView.saveScale = zoomView.maxScale
            val maxScale = zoomView.maxScale
            scaleFactor = maxScale / saveScale
        } else if (zoomView.saveScale < zoomView.minScale) {
            zoomView.saveScale = zoomView.minScale
            val minScale = zoomView.minScale
            scaleFactor = minScale / saveScale
        }
        val origWidth = zoomView.origWidth
        // The gesture focus is the pivot only when the scaled image exceeds the view in both width
        // and height; otherwise the view center is the pivot. scaleMatrix must be non-null.
        if (!(zoomView.saveScale * origWidth <= zoomView.viewWidth)) {
            val origHeight = zoomView.origHeight
            if (!(zoomView.saveScale * origHeight <= zoomView.viewHeight)) {
                val scaleMatrix1: Matrix = zoomView.scaleMatrix!!
                scaleMatrix1.postScale(scaleFactor, scaleFactor, detector.focusX, detector.focusY)
            } else {
                val scaleMatrix: Matrix = zoomView.scaleMatrix!!
                scaleMatrix.postScale(scaleFactor, scaleFactor, zoomView.viewWidth / 2.toFloat(), zoomView.viewHeight / 2.toFloat())
            }
        } else {
            val scaleMatrix: Matrix = zoomView.scaleMatrix!!
            scaleMatrix.postScale(scaleFactor, scaleFactor, zoomView.viewWidth / 2.toFloat(), zoomView.viewHeight / 2.toFloat())
        }
        zoomView.applyMatrix()
        return true
    }

    override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
        zoomView.setMode(2)
        return true
    }

}
