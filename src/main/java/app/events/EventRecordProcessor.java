package app.events;

import app.session2.SessionManager2;
import io.realm.Realm;

/**
 * The logout transaction: clears everything the session cached in Realm (a full clean).
 */
public final class EventRecordProcessor implements Realm.Transaction {

    public final SessionManager2 sessionManager;

    public EventRecordProcessor(SessionManager2 sessionManager) {
        this.sessionManager = sessionManager;
    }

    @Override
    public void execute(Realm realm) {
        SessionManager2.cleanRealm(realm, true);
    }
}
