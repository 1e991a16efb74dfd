/*
 * Wraps one CCBPreviewRequest in a final field set once by the constructor.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.CCBPreviewRequest;

public final class CcbPreviewRequest {
   public final CCBPreviewRequest request;

   public CcbPreviewRequest(CCBPreviewRequest request) {
      this.request = request;
   }
}
