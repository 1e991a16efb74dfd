/*
 * Pairs insurer form answers with the insurer code they belong to; both are final and set only in
 * the constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody;

public final class FormAnswers {
    public final InsurerFormAnswersBody answers;
    public final String insurerCode;

    public FormAnswers(InsurerFormAnswersBody answers, String insurerCode) {
        this.answers = answers;
        this.insurerCode = insurerCode;
    }
}
