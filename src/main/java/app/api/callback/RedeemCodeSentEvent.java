/*
 * Pairs a raw okhttp ResponseBody with its RedeemCodeHolder source; that body's stream can be read
 * only once.
 */
package app.api.callback;

import app.builder.AttributeBuilder;
import okhttp3.ResponseBody;

public final class RedeemCodeSentEvent extends AttributeBuilder {

    public final ResponseBody body;

    public RedeemCodeSentEvent(RedeemCodeHolder redeemCodeHolder, ResponseBody body) {
        super(redeemCodeHolder, 9);
        this.body = body;
    }
}
