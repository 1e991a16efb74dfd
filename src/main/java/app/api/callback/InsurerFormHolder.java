/*
 * Immutable wrapper for one InsurerFormAnswersBody; the reference is final and assigned only in
 * the constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody;

public final class InsurerFormHolder{
	public final InsurerFormAnswersBody insurerFormAnswersBody;

	public InsurerFormHolder(final InsurerFormAnswersBody insurerFormAnswersBody){
		this.insurerFormAnswersBody = insurerFormAnswersBody;
	}
}
