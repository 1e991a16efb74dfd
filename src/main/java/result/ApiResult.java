package result;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import com.google.gson.Gson;

import br.com.dormerix.zonaazul.model.ErrorMessage;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Base of the failure events that the API handlers post: the request event that was answered,
 * the server's response (null when none arrived) and the throwable (null when a response
 * arrived). A server error body is read once, here, as the JSON of ErrorMessage; its title,
 * message, meta and reportable flag are what DialogUtils shows.
 */
public class ApiResult {

    public final Object request;
    public final Response response;
    public final Throwable error;
    public final String timestamp;
    /** True when no response arrived or the server answered with a non-2xx status. */
    public final boolean failed;
    public final ErrorMessage errorBody;
    public final String title;
    public final String message;
    public final Map meta;
    public final boolean reportable;
    /** Error meta "recoverable": true: the error screen's back returns to the caller instead of closing the flow. */
    public final boolean recoverable;
    /** Error meta "viewTitle" and "amount" (as text): what the fueling error screen shows. */
    public final String viewTitle;
    public final String amount;
    /** The error body's code (errorType), null without one. */
    public final String errorType;
    /** Set by a screen that handles the error quietly (e.g. during a pull to refresh). */
    public boolean silent;
    /** The opposite of failed when built; a handler that posts a result without a call clears it. */
    public boolean success;

    public ApiResult(Object request, Response response, Throwable error) {
        this(request, response, error, null, 0);
    }

    /**
     * message, when not null, takes the place of the server's message. The int is the unused
     * default-argument mask that callers pass as 0.
     */
    public ApiResult(Object request, Response response, Throwable error, String message, int mask) {
        this.request = request;
        this.response = response;
        this.error = error;
        this.timestamp = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US).format(new Date());
        this.failed = error != null || response == null || !response.isSuccessful();
        this.success = !failed;
        this.errorBody = parseErrorBody(response);
        this.title = errorBody != null ? errorBody.getTitle() : null;
        this.message = message != null ? message : errorBody != null ? errorBody.getMessage() : null;
        this.meta = errorBody != null ? errorBody.getMeta() : null;
        this.reportable = errorBody != null && Boolean.TRUE.equals(errorBody.getReportable());
        this.errorType = errorBody != null ? errorBody.getErrorType() : null;
        this.recoverable = meta != null && Boolean.TRUE.equals(meta.get("recoverable"));
        this.viewTitle = meta != null && meta.get("viewTitle") != null ? String.valueOf(meta.get("viewTitle")) : null;
        this.amount = meta != null && meta.get("amount") != null ? String.valueOf(meta.get("amount")) : null;
    }

    private static ErrorMessage parseErrorBody(Response response) {
        if (response == null || response.isSuccessful()) {
            return null;
        }
        ResponseBody body = response.errorBody();
        if (body == null) {
            return null;
        }
        try {
            // Read through a peek, so the body stays readable for a screen that parses it itself (the
            // licensing screen's 417 trusted-device sheet).
            return new Gson().fromJson(new java.io.InputStreamReader(body.source().peek().inputStream(), java.nio.charset.StandardCharsets.UTF_8), ErrorMessage.class);
        } catch (Exception e) {
            // Not JSON of the error shape: no server message to show.
            return null;
        }
    }
}
