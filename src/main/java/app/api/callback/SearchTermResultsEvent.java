package app.api.callback;

import app.builder.AttributeBuilder;
import java.util.List;

/**
 * Success event that ApiCallback3 posts: the request it answers, under code 9, and what the server sent.
 */
public final class SearchTermResultsEvent extends AttributeBuilder {
    public final List items;

    public SearchTermResultsEvent(Object request, List items) {
        super(request, 9);
        this.items = items;
    }
}
