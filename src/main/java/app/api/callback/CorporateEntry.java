/*
 * Immutable pairing of a String code with a CorporateBody; both references are stored exactly as
 * passed, null included.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.CorporateBody;

public final class CorporateEntry{
	public final String code;
	public final CorporateBody corporateBody;

	public CorporateEntry(final String code, final CorporateBody corporateBody){
		this.code = code;
		this.corporateBody = corporateBody;
	}
}
