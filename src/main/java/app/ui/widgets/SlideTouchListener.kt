/*
 * A touch listener that serves two gestures by mode. In mode 0 it drives a SlideConfirmView: a
 * press on the thumb starts a drag, and moves update the slider. On release, a thumb past
 * confirmThreshold of the track fires confirmListener.onLongPress, while a shorter release or a
 * cancel resets the slider. Any other mode watches for a tap with no movement and then calls
 * animateSlide(true) on the ActivationActivity2's shortcutCallback. dragging is the only state and
 * carries across the events of one gesture.
 */
package app.ui.widgets

import android.graphics.Rect
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import app.base.ActivationActivity2
import br.com.dormerix.zonaazul.view.SlideConfirmView

class SlideTouchListener(
    val target: KeyEvent.Callback,
    val mode: Int) : View.OnTouchListener {
    var dragging = false
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        when(mode) {
            MODE_SLIDE_CONFIRM -> {
                val sym1 = target as SlideConfirmView
                val binding1 = sym1.binding
                // The thumb's left margin is its current offset along the track, read before the
                // action is handled.
                val leftMargin1 = (binding1.thumb.layoutParams as RelativeLayout.LayoutParams).leftMargin
                val action1 = event.action
                if (action1 == MotionEvent.ACTION_UP) {
                    // Released: confirm past the threshold, otherwise slide back
                    val maxProgress: Double = (binding1.track.width - binding1.thumb.width).toDouble()
                    if (leftMargin1 >= (sym1.confirmThreshold * maxProgress).toInt()) {
                        val threshold1 = sym1.confirmListener
                        threshold1?.onLongPress()
                    } else {
                        sym1.resetSlider()
                    }
                    dragging = false
                } else if (event.action == MotionEvent.ACTION_DOWN) {
                    // Only start dragging when the touch is on the thumb
                    val r1 = Rect(leftMargin1, 0, binding1.thumb.width + leftMargin1, binding1.thumb.height)
                    if (!r1.contains(event.x.toInt(), event.y.toInt())) {
                        return false
                    }
                    dragging = true
                    SlideConfirmView.updateSlide(sym1, event.x)
                } else if (action1 == MotionEvent.ACTION_CANCEL) {
                    // Gesture taken away mid-drag: slide back without confirming
                    sym1.resetSlider()
                    dragging = false
                } else if (dragging) {
                    // Moves follow the finger only after a press on the thumb. Other events are
                    // ignored but still consumed, since this branch returns true.
                    SlideConfirmView.updateSlide(sym1, event.x)
                }
                return true
            }
            else -> {
                // A tap without dragging triggers the shortcut callback
                val action2 = event.action
                // DOWN clears the flag and any MOVE sets it, so only an UP with no MOVE since DOWN
                // fires the callback. This branch always returns false, so the view's own touch
                // handling still runs.
                if (action2 != MotionEvent.ACTION_DOWN) {
                    if (action2 != MotionEvent.ACTION_UP) {
                        if (action2 == MotionEvent.ACTION_MOVE) {
                            dragging = true
                        }
                    } else if (!dragging) {
                        val shortcutCallback1 = (target as ActivationActivity2).shortcutCallback
                        shortcutCallback1?.animateSlide(true)
                    }
                } else {
                    dragging = false
                }
                return false
            }
        }
    }

    companion object {
        private const val MODE_SLIDE_CONFIRM = 0
    }
}
