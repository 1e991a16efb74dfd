/*
 * Holds the FineAppeal produced for a FineAppealRequest2 source; the source and the constant 9 go
 * to AttributeBuilder unchanged.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.FineAppeal;

public final class FineAppealEvent2 extends AttributeBuilder{
	public final FineAppeal fineAppeal;

	public FineAppealEvent2(final FineAppealRequest2 source, final FineAppeal fineAppeal){
		super(source, 9);
		this.fineAppeal = fineAppeal;
	}
}
