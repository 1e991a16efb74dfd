/*
 * Mutable holder for one TollTagStatementMonthlyBody, null until a caller assigns it.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.TollTagStatementMonthlyBody;

public final class TollStatementForm {
    public TollTagStatementMonthlyBody statementBody;
}
