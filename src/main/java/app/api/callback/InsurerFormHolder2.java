/*
 * Holds form answers and a form id; the constructor takes the answers first and the id second.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody;

public final class InsurerFormHolder2 {
    public final String formId;
    public final InsurerFormAnswersBody formAnswers;

    public InsurerFormHolder2(InsurerFormAnswersBody a, String id) {
        this.formId = id;
        this.formAnswers = a;
    }
}
