package app.api.callback;

import app.builder.AttributeBuilder;
import okhttp3.ResponseBody;

/**
 * Success event that ResponseCallback posts: the request it answers, under code 9, and what the server sent.
 */
public final class DocumentDownloaded extends events.PolicyDownloadSuccessEvent {
    public final ResponseBody body;

    public DocumentDownloaded(Object request, ResponseBody body) {
        super(request, 9);
        this.body = body;
        super.body = body;
    }
}
