package requests;

import app.builder.AttributeBuilder;

/**
 * The settings call of the OTP API client answered 200 (MultiTypeDelegate kind 10): its request
 * (none is kept) and the code, as AttributeBuilder reads them.
 */
public final class ApiSuccessEvent extends AttributeBuilder {
    public ApiSuccessEvent(Object request, int code) {
        super(request, code);
    }
}
