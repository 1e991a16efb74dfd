/*
 * Holds the three text views of a poll question page and shows a question's title in one of them.
 * The constructor runs mapViews over viewIds and casts slots 1 to 3 of the returned array into the
 * fields. setQuestion stores the question and writes its title straight away, with no deferred
 * rebind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import br.com.dormerix.zonaazul.model.PollQuestions;

import androidx.databinding.DataBindingComponent;

import br.com.jalravo.R;

/**
 * Views of component_item_question (a PollSheet page, bound by PollAnswerAdapter): the question's title and its two answers.
 */
public final class PollQuestionItemBinding extends StaticBinding {
    /**
     * Maps each view id to its slot in the array from mapViews. The private constructor reads
     * slots 1 to 3 by these numbers, so a new view needs both an entry here and a matching cast.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.title_view, 1);
        viewIds.put(R.id.first_answer, 2);
        viewIds.put(R.id.second_answer, 3);
    }

    public final TextView titleView;
    public final TextView firstAnswer;
    public final TextView secondAnswer;

    public PollQuestionItemBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private PollQuestionItemBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.titleView = (TextView) views[1];
        this.firstAnswer = (TextView) views[2];
        this.secondAnswer = (TextView) views[3];
        setRootTag(root);
    }

    public PollQuestions mQuestion;

    public void setQuestion(PollQuestions question) {
        this.mQuestion = question;
        // A null question clears the title. The two answer views are not written here.
        titleView.setText(question != null ? question.getTitle() : null);
    }

    public PollQuestions getQuestion() {
        return mQuestion;
    }
}
