/*
 * Carries the User for a LoginCommand source, handing the source and the constant 9 to
 * AttributeBuilder.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.User;

public final class UserEvent extends AttributeBuilder{
	public final User user;

	public UserEvent(final LoginCommand source, final User user){
		super(source, 9);
		this.user = user;
	}
}
