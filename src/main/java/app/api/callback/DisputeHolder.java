/*
 * Wraps one TransactionDisputeBody; TollTagItemEvent2 takes this holder as the request it
 * forwards.
 */
package app.api.callback;

import br.com.dormerix.zonaazul.model.TransactionDisputeBody;

public final class DisputeHolder {
    public final TransactionDisputeBody disputeBody;

    public DisputeHolder(TransactionDisputeBody disputeBody) {
        this.disputeBody = disputeBody;
    }
}
