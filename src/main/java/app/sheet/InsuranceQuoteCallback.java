/*
 * Callback reporting a chosen insurance quote together with an optional integer, a text and a
 * flag.
 */
package app.sheet;

import br.com.dormerix.zonaazul.model.form.InsuranceQuote;

public interface InsuranceQuoteCallback {
    void onQuoteSelected(InsuranceQuote insuranceQuote, Integer num, String str, boolean z);
}
