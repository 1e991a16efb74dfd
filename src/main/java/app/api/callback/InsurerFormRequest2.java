/*
 * Immutable wrapper holding one InsurerFormAnswersBody in its answers field, fixed at
 * construction.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody;

public final class InsurerFormRequest2 {
    public final InsurerFormAnswersBody answers;

    public InsurerFormRequest2(InsurerFormAnswersBody answers) {
        this.answers = answers;
    }
}
