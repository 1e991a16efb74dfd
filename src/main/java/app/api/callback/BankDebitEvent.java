/*
 * Carries a BankDebitIssuer back to its NameHolder source; the constructor passes the holder and
 * the fixed value 9 to AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.BankDebitIssuer;

public final class BankDebitEvent extends AttributeBuilder {
    public final BankDebitIssuer issuer;

    public BankDebitEvent(NameHolder source, BankDebitIssuer issuer) {
        super(source, 9);
        this.issuer = issuer;
    }
}
