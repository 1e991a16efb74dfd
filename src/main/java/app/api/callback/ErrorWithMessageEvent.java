package app.api.callback;

import network.ApiResponse;
import result.ApiResult;

/**
 * Unlike its sibling failures, it also forwards a source string and an int line.
 */
public final class ErrorWithMessageEvent extends ApiResult {
    public ErrorWithMessageEvent(Object request, ApiResponse response, Throwable error, String source, int line) {
        super(request, response, error, source, line);
    }
}
