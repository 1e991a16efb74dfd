/*
 * Carries an UploadImage for a VehicleDebitHolder source; the constructor passes the source and
 * the constant 9 to AttributeBuilder before storing the image.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.UploadImage;

public final class UploadImageEvent2 extends AttributeBuilder{
	public final UploadImage uploadImage;

	public UploadImageEvent2(final VehicleDebitHolder source, final UploadImage uploadImage){
		super(source, 9);
		this.uploadImage = uploadImage;
	}
}
