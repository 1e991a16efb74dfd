/*
 * Payload for ApiCallback5 type 9. The constructor takes code before tagNumber, the reverse of the
 * field order.
 */
package app.api.callback;

public final class TollTagRequest {

    public final Long tagNumber;
    public final String code;

    public TollTagRequest(String code, Long tagNumber) {
        this.code = code;
        this.tagNumber = tagNumber;
    }
}
