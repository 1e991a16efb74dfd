/*
 * Mutable holder for one statement body, which stays null until assigned.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.TollTagStatementBody;

public final class TollTagStatementHolder {
   public TollTagStatementBody statement;
}
