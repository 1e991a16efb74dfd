/*
 * Carries a HistoryReceipt for a HistoryRequest source; AttributeBuilder is given the source and
 * the constant 9, then the receipt is stored in a final field.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.HistoryReceipt;

public final class ReceiptHistoryEvent extends AttributeBuilder{
	public final HistoryReceipt historyReceipt;

	public ReceiptHistoryEvent(final HistoryRequest source, final HistoryReceipt historyReceipt){
		super(source, 9);
		this.historyReceipt = historyReceipt;
	}
}
