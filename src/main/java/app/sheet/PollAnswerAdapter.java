/*
 * Pager adapter that binds one poll question per page and wires up its answer buttons. For a page
 * index it reads the host's poll list, sets the question on the data binding and fills at most two
 * answer views from the first two answers. Each wired view gets a PollAnswerClickListener that
 * carries the host, the question, the answer, the page index, the id array and the slot, 0 or 1.
 * Answers after the second are never shown.
 */
package app.sheet;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import br.com.dormerix.zonaazul.model.Answer;
import br.com.dormerix.zonaazul.model.PollQuestions;

import ui.LayoutPagerAdapter;
import app.databinding.PollQuestionItemBinding;

import java.util.List;

public final class PollAnswerAdapter extends LayoutPagerAdapter {
    public final PollSheet pollHost;
    public final int[] answerIds;

    /**
     * The same answerIds array goes to the base adapter and to every answer listener this adapter
     * creates.
     */
    public PollAnswerAdapter(int[] answerIds, PollSheet pollHost, Context context) {
        super(context, answerIds, false, true);
        this.pollHost = pollHost;
        this.answerIds = answerIds;
    }

    @Override
    public final void bindAnswers(int index, View view) {
        PollQuestionItemBinding binding = (PollQuestionItemBinding) DataBindingUtil.getBinding(view);
        PollSheet host = pollHost;
        List<PollQuestions> poll = host.getPoll();
        // A null poll list gives a null question. An index past the end of the list makes get
        // throw IndexOutOfBoundsException.
        PollQuestions question = poll == null ? null : poll.get(index);
        if (binding != null) {
            binding.setQuestion(question);
        }

        // hasAnswers is false for a null question, null answers or an empty list; then firstAnswer
        // is hidden and no listener is set.
        boolean hasAnswers = question != null && question.getAnswers() != null && !question.getAnswers().isEmpty();
        if (binding != null) {
            View view2 = binding.firstAnswer;
            if (view2 != null) {
                view2.setVisibility(hasAnswers ? View.VISIBLE : View.GONE);
            }
        }
        if (binding != null) {
            // secondAnswer is always hidden first and is shown again only when a second answer
            // exists, so a question with one answer leaves it hidden.
            View view2 = binding.secondAnswer;
            if (view2 != null) {
                view2.setVisibility(View.GONE);
            }
        }

        if (question != null && hasAnswers) {
            Answer first = (Answer) question.getAnswers().get(0);
            if (binding != null) {
                TextView view2 = binding.firstAnswer;
                if (view2 != null) {
                    view2.setText(first.getText());
                }
            }

            int[] ids = answerIds;
            if (binding != null) {
                View view2 = binding.firstAnswer;
                if (view2 != null) {
                    view2.setOnClickListener(new PollAnswerClickListener(host, question, first, index, ids, 0));
                }
            }

            Answer second = null;
            // Example: with two answers both views are filled, using slots 0 and 1. With one
            // answer only firstAnswer is filled and second stays null.
            if (question.getAnswers().size() > 1) {
                second = (Answer) question.getAnswers().get(1);
            }

            if (binding != null) {
                View view2 = binding.secondAnswer;
                if (view2 != null) {
                    view2.setVisibility(second == null ? View.GONE : View.VISIBLE);
                }
            }

            if (second != null) {
                if (binding != null) {
                    TextView view2 = binding.secondAnswer;
                    if (view2 != null) {
                        view2.setText(second.getText());
                    }
                }
                if (binding != null) {
                    View view2 = binding.secondAnswer;
                    if (view2 != null) {
                        view2.setOnClickListener(new PollAnswerClickListener(host, question, second, index, ids, 1));
                    }
                }
            }
        }
    }
}
