/*
 * The choice field's title and choices are shown in a RecyclerView through OptionsBindingAdapter.
 * Its input events, and the window insets, go to the same ZulFormOptionsCallbacks. The picks are
 * held in answers and pendingChoice, with the typed "other" text in searchQuery. setupLayout turns
 * them into one ChoiceAnswer for validateAnswer and shakes the list when the answer is refused.
 * maxAnswers is read once, from the field's maxSelection, when the screen is created.
 */
package br.com.dormerix.zonaazul.activity.zulform

import android.content.Context
import android.os.Bundle
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.OptionsBindingAdapter
import app.dispatch5.BaseZulFormActivity
import app.dispatch5.ZulFormOptionsCallbacks
import br.com.dormerix.zonaazul.view.LoadingView
import br.com.jalravo.R
import br.com.jalravo.typeform.ChoiceAnswer
import br.com.jalravo.typeform.ChoiceAnswerOption
import br.com.jalravo.typeform.FieldPropertyChoice
import br.com.jalravo.typeform.getPlainTitle

/**
 * A Zul form field answered by picking (multiple choice, legal, yes/no): the question and its
 * choices (ZulFormOptionsCallbacks: one answer replaced, or several toggled up to the field's
 * maximum); the "other" choice takes the typed text. The form button answers the field.
 */
class ZulFormOptionsActivity : BaseZulFormActivity() {
    lateinit var binding: Views
    lateinit var adapter: OptionsBindingAdapter
    var choices: List<FieldPropertyChoice>? = null
    val answers: MutableList<ChoiceAnswerOption> = ArrayList()
    var pendingChoice: FieldPropertyChoice? = null
    /**
     * A field without maxSelection has no limit (Int.MAX_VALUE).
     */
    var maxAnswers = Int.MAX_VALUE
    /** Text typed for the "other" choice. */
    var searchQuery: String? = null

    /** The choice the rows show as picked. */
    val selectedChoice: FieldPropertyChoice?
        get() = pendingChoice

    /**
     * A read-only view of searchQuery; it is null until text is typed.
     */
    val choiceText: String?
        get() = searchQuery

    override fun onCreate(savedInstanceState: Bundle?) {
        setContentView(R.layout.activity_zul_form_options)
        // Views casts content_layout to RelativeLayout and requires every child view with !!, so a
        // layout missing one fails here at start.
        binding = Views(findViewById<View>(R.id.content_layout)!!)
        headerView = binding.headerView
        buttonView = binding.composeSubmit
        loadingView = binding.loadingView
        contentLayout = binding.root
        // The base view fields are assigned before super.onCreate, the same order the other form
        // screens keep.
        super.onCreate(savedInstanceState)

        val field = currentField
        binding.questionText.text = field?.let { getPlainTitle(it) }
        choices = field?.properties?.choices
        maxAnswers = field?.validations?.maxSelection ?: Int.MAX_VALUE
        val callbacks = ZulFormOptionsCallbacks(this)
        adapter = OptionsBindingAdapter(this)
        adapter.formInputListener = callbacks
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.setItems(choices)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, callbacks)
    }

    /**
     * SHOW_IMPLICIT only asks for the keyboard, without forcing it, and the view needs focus for
     * it to open.
     */
    fun openKeyboard(view: View) {
        (getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    override fun setupLayout() {
        val field = currentField ?: return
        // Only the option whose ref matches a pending "other" choice gets searchQuery attached.
        // For example, answers [a, other] with pendingChoice "other" become [a, other with the
        // typed text], and every other option passes through unchanged.
        val picked = answers.map { option ->
            // The "other" choice carries the typed text.
            if (pendingChoice?.id == "other" && option.ref == pendingChoice?.ref) ChoiceAnswerOption(option.ref, option.string, searchQuery) else option
        }
        // An empty pick list is sent as no answer at all, not as an empty ChoiceAnswer.
        val answer = if (picked.isEmpty()) null else ChoiceAnswer(picked)
        if (!validateAnswer(answer, field)) {
            shakeView(binding.recyclerView)
        }
    }

    /** Views of activity_zul_form_options. */
    class Views(val root: RelativeLayout) {
        /**
         * Takes the plain View returned by findViewById and casts it; a root of another type
         * throws ClassCastException.
         */
        constructor(view: View) : this(view as RelativeLayout)

        val headerView: ComposeView = root.findViewById<ComposeView>(R.id.header_view)!!
        val scrollView: ScrollView = root.findViewById<ScrollView>(R.id.scroll_view)!!
        val questionText: TextView = root.findViewById<TextView>(R.id.question_text)!!
        val recyclerView: RecyclerView = root.findViewById<RecyclerView>(R.id.recycler_view)!!
        val composeSubmit: ComposeView = root.findViewById<ComposeView>(R.id.compose_submit)!!
        val loadingView: LoadingView = root.findViewById<LoadingView>(R.id.loading_view)!!
    }
}
