/*
 * Holds GatewayInfo beside an ItemIdLabelEvent; that event and the fixed value 9 go to
 * AttributeBuilder's two-argument constructor.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import br.com.dormerix.zonaazul.model.GatewayInfo;

public final class GatewayInfoResultEvent extends AttributeBuilder {
    public final GatewayInfo gatewayInfo;
    public GatewayInfoResultEvent(ItemIdLabelEvent obj, GatewayInfo gatewayInfo) {
        super(obj, 9);
        this.gatewayInfo = gatewayInfo;
    }
}
