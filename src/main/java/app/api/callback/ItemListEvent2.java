/*
 * Carries a raw List of records for a StringPairHolder source; AttributeBuilder receives the
 * source and the constant 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

public final class ItemListEvent2 extends AttributeBuilder{
	public final List records;

	public ItemListEvent2(final StringPairHolder source, final List records){
		super(source, 9);
		this.records = records;
	}
}
