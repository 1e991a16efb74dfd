/*
 * Immutable id and form answers; the constructor takes the answers first and the id second.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody;

public final class InsurerFormAnswersEvent {

    public final String id;
    public final InsurerFormAnswersBody answers;

    public InsurerFormAnswersEvent(InsurerFormAnswersBody answers, String id) {
        this.id = id;
        this.answers = answers;
    }
}
