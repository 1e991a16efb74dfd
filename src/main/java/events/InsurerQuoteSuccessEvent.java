package events;

import app.builder.AttributeBuilder;

/** The insurance quote request (POST insurer/userQuote) was taken. */
public class InsurerQuoteSuccessEvent extends AttributeBuilder {

    public InsurerQuoteSuccessEvent(Object request, int code) {
        super(request, code);
    }
}
