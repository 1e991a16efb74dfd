package feedback;

import analytics2.IntercomHelper;
import app.session2.SessionManager2;
import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.IntercomSpace;

/**
 * The NPS screen's feedback step (the contact button of a low rating, the suggestion button of a
 * four-star one): the user writes to support in the Intercom messenger, as the session's user.
 */
public final class FeedbackFlow {
    private FeedbackFlow() {
    }

    public static void start() {
        IntercomHelper.registerUser(null, SessionManager2.getCurrentUser());
        Intercom.client().present(IntercomSpace.Messages);
    }
}
