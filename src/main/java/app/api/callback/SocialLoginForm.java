/*
 * Mutable carrier of a provider string and a SocialLoginBody, both null until set.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.SocialLoginBody;

public final class SocialLoginForm {
    public String provider;
    public SocialLoginBody body;
}
