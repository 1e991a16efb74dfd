/*
 * Finishes the banner's slide animations. Index 0 follows hide() and takes the banner out of the
 * view tree. Any other index follows show() and records a seen flag.
 */
package app.ui.widgets

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import br.com.dormerix.zonaazul.utils.PermissionUtils

class AnimationEndListener2(val owner: NotificationView, val index: Int) : Animation.AnimationListener {
    private fun onAnimStart(animation: Animation) {}
    private fun onAnimEnd(animation: Animation) {}
    private fun onAnimRepeat(animation: Animation) {}
    private fun onAnimStop(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation?) {
        when (index) {
            0 -> {
                // The parent cast requires the banner to still be attached to a ViewGroup. After
                // removal, the status bar style is reset for no level, and the dismiss listener,
                // if one is still set, is told.
                val b = owner
                (b.parent as ViewGroup).removeView(b)
                b.setStatusBarStyle(null)
                val c = b.dismissListener
                c?.onDismiss()
            }
            else -> {val b: View = owner
                b.clearAnimation()
                val context = b.context
                PermissionUtils.markSeen(context, PermissionUtils.SEEN_KEY)}
        }
    }

    override fun onAnimationRepeat(animation: Animation?) {
    }

    override fun onAnimationStart(animation: Animation?) {
    }


    }
