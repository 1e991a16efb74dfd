/*
 * Handles the choice list screen. Inset changes keep the submit view above the keyboard. A tapped
 * option updates the activity's answer list. In multi-select mode a tap toggles that option, up to
 * maxAnswers, and refreshes only its row. In single-select mode the tapped option replaces the
 * whole list, every row is refreshed, and a delayed UI task is posted.
 */
package app.dispatch5

import android.view.View
import android.view.ViewGroup
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.databinding.DataBindingUtil
import app.ui.SheetStateHolder
import app.databinding.OptionItemBinding
import app.events2.UiTask
import br.com.dormerix.zonaazul.activity.zulform.ZulFormOptionsActivity
import br.com.dormerix.zonaazul.utils.DelayedTasks
import br.com.dormerix.zonaazul.utils.FormState
import br.com.jalravo.typeform.ChoiceAnswerOption
import br.com.jalravo.typeform.FieldPropertyChoice
import adapters.FormInputListener

class ZulFormOptionsCallbacks(private val activity: ZulFormOptionsActivity) : FormInputListener, OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, compat: WindowInsetsCompat): WindowInsetsCompat {
        val imeVisible = compat.isVisible(WindowInsetsCompat.Type.ime())
        val imeBottom = compat.getInsets(WindowInsetsCompat.Type.ime()).bottom
        val sysBars = compat.getInsets(WindowInsetsCompat.Type.systemBars())

        SheetStateHolder.keyboardVisible.value = imeVisible

        val b = activity.binding
        // The view scrolls fully down only when the keyboard is shown, and hiding it leaves the
        // scroll position as it is.
        if (imeVisible) b.scrollView.fullScroll(View.FOCUS_DOWN)

        val v = b.composeSubmit
        val params = v.layoutParams as ViewGroup.MarginLayoutParams
        params.bottomMargin = if (!imeVisible) sysBars.bottom else imeBottom
        v.layoutParams = params

        return compat
    }

    override fun onItemClick(item: View?, data: Any?, position: Int) {
        // data must be a FieldPropertyChoice or null, and any other type throws
        // ClassCastException.
        val choice = data as FieldPropertyChoice?
        val binding: OptionItemBinding? = item?.let { DataBindingUtil.getBinding(it) }

        // pendingChoice is set first so single-select keeps the tapped choice, while the
        // multi-select branch resets it below.
        activity.pendingChoice = choice
        val answerList = activity.answers

        if (activity.currentField?.properties?.allowMultipleSelection == true) {
            when (activity.currentField?.properties?.buttonVisibilityMode) {
                else -> FormState.canSubmit.value = true
            }
            // The choice is matched by id. With no match nothing is added or removed, but the row
            // is still refreshed.
            var toSelect = activity.choices?.firstOrNull { it.id == choice?.id }
            activity.pendingChoice = null

            if (toSelect != null) {
                // The label is passed only when the choice has no ref, so a choice with a ref is
                // stored by ref alone.
                val ref = if (choice?.ref == null) choice?.label else null
                val option = ChoiceAnswerOption(choice?.ref, ref, null)

                // A row without a selection marker is treated as unselected and is added while the
                // list is below maxAnswers. Otherwise, including at the limit, the first answer
                // with the same ref is removed. For choices with no ref, this is the first answer
                // whose ref is null.
                if (binding?.selectionMarker == null && answerList.size < activity.maxAnswers) {
                    activity.pendingChoice = toSelect
                    answerList.add(option)
                } else {
                    var idx = answerList.firstOrNull { it.ref == choice?.ref }
                    if (idx != null) answerList.remove(idx)
                }
            }
            activity.adapter.notifyItemChanged(position)
        } else {
            answerList.clear()

            val ref = if (choice?.ref == null) choice?.label else null
            answerList.add(ChoiceAnswerOption(choice?.ref, ref, null))
            activity.adapter.notifyDataSetChanged()
            // In single selection, UiTask 17 runs for the activity 300 ms after the answer is
            // recorded.
            DelayedTasks.postDelayed(activity, UiTask(activity, 17), 300, false)
        }
        // The comparison is case-sensitive. The keyboard stays open only for id "other", and a
        // null choice also hides it.
        if (!choice?.id.equals("other", false)) activity.hideKeyboard(activity.binding.root)
    }

}
