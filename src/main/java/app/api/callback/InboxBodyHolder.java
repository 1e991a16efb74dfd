/*
 * Wraps an InboxReceiveBody; HelpSubscriber sends its body to InboxApi.receive.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.InboxReceiveBody;

public final class InboxBodyHolder {
    public final InboxReceiveBody body;

    public InboxBodyHolder(InboxReceiveBody body) {
        this.body = body;
    }
}
