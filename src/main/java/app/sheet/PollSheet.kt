/*
 * A bottom sheet that walks through a list of poll questions, one pager page per question, and
 * collects the answers in a map keyed by question id. Each show starts an empty map and, when
 * there are questions, a new adapter at the first page. The answer click listeners fill the map
 * and close the sheet after the last question.
 */
package app.sheet

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.ui.widgets.BottomSheetStateCallback
import br.com.dormerix.zonaazul.adapter.LockableViewPager
import br.com.dormerix.zonaazul.model.PollQuestions
import br.com.dormerix.zonaazul.utils.AppUtils
import br.com.jalravo.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.databinding.PollQuestionsBinding
import java.util.HashMap

class PollSheet : BottomSheetLayout {

    private val binding: PollQuestionsBinding
    @JvmField
    var listener: PollSheetListener? = null
    var poll: List<PollQuestions>? = null
    /**
     * Set only in show, so reading or writing it before the first show throws.
     */
    lateinit var pollAnswers: HashMap<Any?, Any?>
    val pager: LockableViewPager

    fun setListener(listener: PollSheetListener) {
        this.listener = listener
    }

    constructor(context: Context) : this(context, null, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
    }

    override fun show() {
        this.pollAnswers = HashMap()
        val count = this.poll?.size ?: 0
        // With a null or empty poll, no adapter is set and the pager keeps whatever it had. For
        // three questions, the ids array holds the same question layout three times and the pager
        // jumps, without animation, to page 0.
        if (count > 0) {
            val ids = IntArray(count)
            for (i in 0 until count) {
                ids[i] = R.layout.component_item_question
            }
            this.pager.adapter = PollAnswerAdapter(ids, this, getContext())
            this.pager.setCurrentItem(0, false)
        }
        super.show()
    }

    init {
        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.bottom_sheet_questions, this, true)
        block = binding.block
        dialog = binding.dialog
        activity = AppUtils.findActivity(context)
        val navigationBarHeight = AppUtils.getNavigationBarHeight(activity)
        pager = binding.pager
        val container = pager.layoutParams as ViewGroup.MarginLayoutParams
        // The pager's bottom margin equals the navigation bar height, so its content sits above
        // that bar.
        container.bottomMargin = navigationBarHeight
        pager.layoutParams = container
        bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
        bottomSheetBehavior.addBottomSheetCallback(BottomSheetStateCallback(this, 16))
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED)
        pager.setScrollDuration(400)
    }
}
