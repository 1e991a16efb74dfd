/*
 * Mutable holder of a tag id and activation body; both start null.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.TollTagActivateBody;

public final class TollTagActivationHolder {
   public String tagId;
   public TollTagActivateBody body;
}
