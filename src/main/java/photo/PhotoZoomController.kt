package photo

import android.annotation.SuppressLint
import android.graphics.Matrix
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView

/**
 * Pinch zoom and drag on an ImageView (the PDF pages, a photo being viewed): the image's matrix
 * is scaled about the fingers between [minZoom] and [maxZoom], and moved by one finger while it
 * is zoomed in.
 */
class PhotoZoomController(val view: ImageView) : ScaleGestureDetector.SimpleOnScaleGestureListener(),
    View.OnTouchListener {

    var minZoom = 1f
    var midZoom = 1.75f
    var maxZoom = 3f

    private val matrix = Matrix()
    private val detector = ScaleGestureDetector(view.context, this)
    private var scale = 1f
    private var lastX = 0f
    private var lastY = 0f

    init {
        view.scaleType = ImageView.ScaleType.MATRIX
        view.setOnTouchListener(this)
    }

    /** Turns the zoom on for the view once a picture or page is shown in it: it starts unzoomed. */
    fun enable() {
        scale = 1f
        matrix.reset()
        view.scaleType = ImageView.ScaleType.MATRIX
        view.imageMatrix = matrix
        view.setOnTouchListener(this)
    }

    override fun onScale(detector: ScaleGestureDetector): Boolean {
        val target = (scale * detector.scaleFactor).coerceIn(minZoom, maxZoom)
        val factor = target / scale
        scale = target
        matrix.postScale(factor, factor, detector.focusX, detector.focusY)
        view.imageMatrix = matrix
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        detector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_POINTER_UP -> {
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
            MotionEvent.ACTION_MOVE -> if (!detector.isInProgress && scale > minZoom) {
                matrix.postTranslate(event.x - lastX, event.y - lastY)
                view.imageMatrix = matrix
                lastX = event.x
                lastY = event.y
            }
        }
        return true
    }
}
