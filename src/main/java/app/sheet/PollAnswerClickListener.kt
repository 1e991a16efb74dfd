/*
 * Handles a tap on an answer in a poll sheet. Whatever the kind, the answer's value is stored
 * under its question's id, then the pager moves on one page, or the sheet hides on the last page.
 * With three pages, taps on pages 0 and 1 advance and a tap on page 2 hides.
 */
package app.sheet

import android.view.View
import br.com.dormerix.zonaazul.model.Answer
import br.com.dormerix.zonaazul.model.PollQuestions

internal class PollAnswerClickListener(
    private val sheet: PollSheet,
    private val question: PollQuestions,
    private val answer: Answer,
    private val index: Int,
    private val itemIds: IntArray,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(p1: View) {
        when (kind) {
            0 -> {
                // The map exists only once PollSheet.show has run. A second answer to the same
                // question replaces the first.
                sheet.pollAnswers.put(question.id, answer.value)
                if (index < itemIds.size - 1) {
                    sheet.pager.currentItem = index + 1
                } else {
                    sheet.hide()
                }
                return
            }
            else -> {
                sheet.pollAnswers.put(question.id, answer.value)
                if (index < itemIds.size - 1) {
                    sheet.pager.currentItem = index + 1
                } else {
                    sheet.hide()
                }
                return
            }
        }
    }
}
