package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

/**
 * Success event that ResponseCallback posts: the request it answers, under code 9; the handler
 * sets items to what the server sent before posting it.
 */
public final class InstallmentListLoaded extends AttributeBuilder {
    public List items;

    public InstallmentListLoaded(Object request, int code) {
        super(request, code);
    }
}
