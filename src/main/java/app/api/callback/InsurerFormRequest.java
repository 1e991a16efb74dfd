/*
 * Pairs insurer form answers with a token, stored in constructor order: answers first, then the
 * token.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.form.InsurerFormAnswersBody;

public final class InsurerFormRequest {
   public final InsurerFormAnswersBody answers;
   public final String token;

   public InsurerFormRequest(InsurerFormAnswersBody answers, String token) {
      this.answers = answers;
      this.token = token;
   }
}
