/*
 * Keeps the signed-in user's local session in step with the server. Background EventBus handlers
 * take each user result, and some of them first clear WebView cookies, before passing the user to
 * saveUser. saveUser writes the ids, token, role flags and time zone to preferences, carries
 * recent pending activations and funds readings over, and replaces Realm's cached data with the
 * user in one transaction. It then reschedules alarms and posts UserEvent2. The logout handler
 * clears the preference and tracking state and runs a Realm transaction. The static helpers read
 * and write vehicles, orders, funds and dashboards in the default Realm, the vehicle selection
 * being shared through the "VEHICLE_SELECTED_ID" preference.
 */
package app.session2;


import android.content.Context;
import android.util.Log;
import android.webkit.CookieManager;

import br.com.dormerix.zonaazul.App;
import br.com.dormerix.zonaazul.model.Activation;
import br.com.dormerix.zonaazul.model.Alarm;
import br.com.dormerix.zonaazul.model.BankAccount;
import br.com.dormerix.zonaazul.model.BankIssuer;
import br.com.dormerix.zonaazul.model.City;
import br.com.dormerix.zonaazul.model.Dashboard;
import br.com.dormerix.zonaazul.model.DashboardVehicle;
import br.com.dormerix.zonaazul.model.FuelType;
import br.com.dormerix.zonaazul.model.Funds;
import br.com.dormerix.zonaazul.model.FundsExtra;
import br.com.dormerix.zonaazul.model.Order;
import br.com.dormerix.zonaazul.model.PaymentMethod;
import br.com.dormerix.zonaazul.model.Processor;
import br.com.dormerix.zonaazul.model.Referral;
import br.com.dormerix.zonaazul.model.Snooze;
import br.com.dormerix.zonaazul.model.ThemeColor;
import br.com.dormerix.zonaazul.model.TrafficRestrictionToday;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.AlarmScheduler;

import com.google.firebase.analytics.FirebaseAnalytics;

import app.dispatch.AnalyticsTracker;

import app.api.callback.CancelledEvent;
import app.api.callback.SplashReadyEvent;
import app.api.callback.UserEvent;
import app.api.callback.UserEvent2;
import app.api.callback.UserProfileEvent;
import app.api.callback.UserResultEvent;
import app.api.callback.UserSuccess;
import app.api.callback.UserUpdateEvent;
import app.events.EventRecordProcessor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.realm.Realm;
import io.realm.RealmResults;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.HashMap;
import java.util.TimeZone;

import org.greenrobot.eventbus.ThreadMode;

import com.google.firebase.crashlytics.FirebaseCrashlytics;


/**
 * Holds one Crashlytics handle and one context for the event handlers; the static members work on
 * the default Realm directly and need no instance.
 */
public final class SessionManager2 {
    /**
     * Crashlytics handle whose user id saveUser sets and logout clears, so crash reports follow
     * the signed-in account.
     */
    public final FirebaseCrashlytics tracker;
    /**
     * Assigned only by getInstance(Context); calling the constructor directly does not set it.
     */
    public static SessionManager2 instance;
    /**
     * Used for preferences and analytics, and through getApplicationContext() to reach App and the
     * logout document preferences.
     */
    public final Context context;

    /**
     * Each constructed instance registers itself with the default EventBus, so two instances would
     * both receive every user event.
     */
    public SessionManager2(Context context) {
        this.context = context;
        tracker = FirebaseCrashlytics.getInstance();
        EventBus.getDefault().register(this);
    }

    /**
     * Lazily creates the shared instance on the first call; the context given then is kept, and
     * contexts passed to later calls are ignored.
     */
    public static SessionManager2 getInstance(Context context) {
        if (instance == null)
            instance = new SessionManager2(context);
        return instance;
    }

    /**
     * With priority 1, EventBus delivers this before lower-priority subscribers of the same thread
     * mode; with no thread mode given, it runs on the posting thread.
     */
    @Subscribe(priority = 1)
    public void onEvent(CancelledEvent ignored) {
        Log.e("ApiClient", "[DataBaseManager] UserLoggedOutEvent!!");
        // Remove all sticky events
        EventBus eventBus = EventBus.getDefault();
        // EventBus locks its sticky events for this as for the lookup in saveUser, so the two never
        // interleave.
        eventBus.removeAllStickyEvents();
        // The fingerprint value, tokens and chargeback flag are cleared before Realm is touched,
        // so they are gone even if the transaction below fails.
        AppUtils.saveValue(context, null, "KEY_FINGERPRINT_CODE_VALUE");
        // As in saveUser, but with a null id instead of the user id string.
        tracker.setUserId(null);

        Realm realm = Realm.getDefaultInstance();
        // The user is read before the transaction so its id can be passed to saveUserValue; with
        // nobody stored, 0 is passed instead.
        User user = realm.where(User.class).findFirst();

        AppUtils.saveUserValue(null, user != null ? user.getId() : 0, context);
        // Clears the refresh token that saveUser writes under this same preference file and key.
        context.getSharedPreferences("AUTH_UTILS_SHARED_KEY", 0).edit().putString("AUTH_UTILS_TOKEN_KEY_NEW", null).apply();
        AppUtils.saveAuthToken(context, null);
        AppUtils.saveBoolean(context, "ROLE_CHARGEBACK", false);

        FirebaseAnalytics.getInstance(context).setUserId(null);

        try {
            // The realm is closed in finally whether or not the transaction commits.
            realm.executeTransaction(new EventRecordProcessor(this));
        } finally {
            realm.close();
        }
    }

    /**
     * In BACKGROUND mode, EventBus runs this on its own background thread when the event is posted
     * from the main thread, and on the posting thread otherwise, so the Realm work in saveUser
     * never runs on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(UserUpdateEvent event) {
        User updatedUser = event.updatedUser;
        // The cookie check runs before saving, comparing the incoming document with the one kept
        // at logout.
        clearCookies(updatedUser.getDocument());
        saveUser(event.target, updatedUser);
        // Unlike the UserSuccess handler, which calls AnalyticsTracker.update, this one identifies
        // the user after the save.
        AnalyticsTracker.identify(updatedUser);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(UserSuccess event) {
        User user = event.user;
        // No cookie check on this path; existing cookies stay whatever the user's document is.
        saveUser(event.target, user);
        AnalyticsTracker.update(null, user);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(UserEvent event) {
        User user = event.user;
        clearCookies(user.getDocument());
        saveUser(event.target, user);
        AnalyticsTracker.identify(user);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(UserProfileEvent event) {
        User user = event.user;
        clearCookies(user.getDocument());
        saveUser(event.target, user);
        AnalyticsTracker.identify(user);
    }

    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onEvent(UserResultEvent event) {
        // Only saves: no cookie check and no AnalyticsTracker call.
        saveUser(event.target, event.user);
    }

    /**
     * Clears all WebView cookies only when a logout document is saved and differs from [document].
     * Example: saved "A" with incoming "B" clears them, saved "A" with incoming "A" keeps them,
     * and no saved value keeps them; a null [document] against a saved value also clears them.
     */
    public final void clearCookies(String document){
        if(context.getApplicationContext().getSharedPreferences("LOGOUT_PREFS_DOCUMENT", 0).getString("DOCUMENT_LOGOUT_SAVED", null) != null
                && !context.getApplicationContext().getSharedPreferences("LOGOUT_PREFS_DOCUMENT", 0).getString("DOCUMENT_LOGOUT_SAVED", null).equals(
                document)){
            // removeAllCookies runs without a completion callback; flush then writes the cookie
            // store to persistent storage.
            CookieManager.getInstance().removeAllCookies(null);
            CookieManager.getInstance().flush();
        }
    }

    /**
     * Every user event ends here. [o] is passed untouched to the UserEvent2 posted at the end.
     * Preferences are written first, then Realm is replaced in one transaction, and only then come
     * the splash handling, analytics, alarms and topic subscription.
     */
    public final void saveUser(Object o, final User user) {
        // Set before the null check below, so a null id is passed as the string "null".
        tracker.setUserId(String.valueOf(user.getId()));

        if(user.getId() != null){
            // The document must be non-null whenever the id is.
            AppUtils.saveString(context, "PREFS_UTILS", "USER_ID_TRACKING", user.getId().toString());
            // The user type comes only from the document length: 11 characters gives "PF", and any
            // other length, such as 14, gives "PJ".
            String userType = (user.getDocument().length() == 11 ? "CPF" : "CNPJ").equals("CPF") ? "PF" : "PJ";
            AppUtils.saveString(context, "PREFS_UTILS", "USER_TYPE_TRACKING", userType);
        }

        // Only a non-null refresh token overwrites the stored one, so a user object without it
        // leaves the previous token; the value is stored after AppUtils.encode, not as received.
        if (user.getRefreshToken() != null) {
            String refreshToken = user.getRefreshToken();
            Log.i("ApiClient", "setRefreshToken");
            context.getSharedPreferences("AUTH_UTILS_SHARED_KEY", 0).edit()
                    .putString("AUTH_UTILS_TOKEN_KEY_NEW", AppUtils.encode(refreshToken)).apply();
        }
        // TimeZone.setDefault changes the zone for the whole process; an unknown id makes
        // getTimeZone return GMT rather than throw.
        if (user.getTimeZone() != null) {
            try {
                TimeZone.setDefault(TimeZone.getTimeZone(user.getTimeZone()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Store a flag for each role
        AppUtils.saveBoolean(context, "ROLE_APP", user.getRoles() != null && user.getRoles().contains("ROLE_APP"));
        // Each flag is rewritten on every save, false when the role list is null, so a role the
        // server no longer sends is cleared too.
        AppUtils.saveBoolean(context, "ROLE_INBOX", user.getRoles() != null && user.getRoles().contains("ROLE_INBOX"));
        AppUtils.saveBoolean(context, "ROLE_FINES", user.getRoles() != null && user.getRoles().contains("ROLE_FINES"));
        AppUtils.saveBoolean(context, "ROLE_IPVA", user.getRoles() != null && user.getRoles().contains("ROLE_IPVA"));
        AppUtils.saveBoolean(context, "ROLE_LICENSING", user.getRoles() != null && user.getRoles().contains("ROLE_LICENSING"));
        AppUtils.saveBoolean(context, "ROLE_CRLV", user.getRoles() != null && user.getRoles().contains("ROLE_CRLV"));
        AppUtils.saveBoolean(context, "ROLE_TOLL", user.getRoles() != null && user.getRoles().contains("ROLE_TOLL"));
        AppUtils.saveBoolean(context, "ROLE_TAG", user.getRoles() != null && user.getRoles().contains("ROLE_TAG"));
        AppUtils.saveBoolean(context, "ROLE_CAR_VALUATION", user.getRoles() != null && user.getRoles().contains("ROLE_CAR_VALUATION"));
        AppUtils.saveBoolean(context, "ROLE_PARKING", user.getRoles() != null && user.getRoles().contains("ROLE_PARKING"));
        AppUtils.saveBoolean(context, "ROLE_DEALERSHIPS", user.getRoles() != null && user.getRoles().contains("ROLE_DEALERSHIPS"));
        AppUtils.saveBoolean(context, "ROLE_INSURER", user.getRoles() != null && user.getRoles().contains("ROLE_INSURER"));
        AppUtils.saveBoolean(context, "ROLE_INSURER_QUOTATION", user.getRoles() != null && user.getRoles().contains("ROLE_INSURER_QUOTATION"));
        AppUtils.saveBoolean(context, "ROLE_TRAFFIC_RESTRICTION", user.getRoles() != null && user.getRoles().contains("ROLE_TRAFFIC_RESTRICTION"));
        AppUtils.saveBoolean(context, "ROLE_TRAFFIC_RESTRICTION_EXTRA", user.getRoles() != null && user.getRoles().contains("ROLE_TRAFFIC_RESTRICTION_EXTRA"));
        AppUtils.saveBoolean(context, "ROLE_CORPORATE", user.getRoles() != null && user.getRoles().contains("ROLE_CORPORATE"));
        AppUtils.saveBoolean(context, "ROLE_CORPORATE_MASTER", user.getRoles() != null && user.getRoles().contains("ROLE_CORPORATE_MASTER"));
        AppUtils.saveBoolean(context, "ROLE_FUEL", user.getRoles() != null && user.getRoles().contains("ROLE_FUEL"));
        AppUtils.saveBoolean(context, "ROLE_MAINTENANCE", user.getRoles() != null && user.getRoles().contains("ROLE_MAINTENANCE"));
        // ROLE_CHARGEBACK is also reset to false by the logout handler, which touches no other
        // role flag.
        AppUtils.saveBoolean(context, "ROLE_CHARGEBACK", user.getRoles() != null && user.getRoles().contains("ROLE_CHARGEBACK"));
        AppUtils.saveBoolean(context, "ROLE_BETA_PRO", user.getRoles() != null && user.getRoles().contains("ROLE_BETA_PRO"));
        AppUtils.saveBoolean(context, "ROLE_FORCE_INTERCOM", user.getRoles() != null && user.getRoles().contains("ROLE_FORCE_INTERCOM"));

        // Comma-joined list of the held roles in the fixed order below; roles outside this list
        // are left out. Example: ROLE_APP and ROLE_FUEL give "ROLE_APP,ROLE_FUEL".
        String allRoles = "";


        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_APP")) ? "ROLE_APP" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_INBOX")) ? ",ROLE_INBOX" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_FINES")) ? ",ROLE_FINES" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_IPVA")) ? ",ROLE_IPVA" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_LICENSING")) ? ",ROLE_LICENSING" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_CRLV")) ? ",ROLE_CRLV" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_TOLL")) ? ",ROLE_TOLL" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_TAG")) ? ",ROLE_TAG" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_CAR_VALUATION")) ? ",ROLE_CAR_VALUATION" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_PARKING")) ? ",ROLE_PARKING" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_DEALERSHIPS")) ? ",ROLE_DEALERSHIPS" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_INSURER")) ? ",ROLE_INSURER" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_INSURER_QUOTATION")) ? ",ROLE_INSURER_QUOTATION" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_TRAFFIC_RESTRICTION")) ? ",ROLE_TRAFFIC_RESTRICTION" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_TRAFFIC_RESTRICTION_EXTRA")) ? ",ROLE_TRAFFIC_RESTRICTION_EXTRA" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_CORPORATE")) ? ",ROLE_CORPORATE" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_CORPORATE_MASTER")) ? ",ROLE_CORPORATE_MASTER" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_FUEL")) ? ",ROLE_FUEL" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_MAINTENANCE")) ? ",ROLE_MAINTENANCE" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_CHARGEBACK")) ? ",ROLE_CHARGEBACK" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_BETA_PRO")) ? ",ROLE_BETA_PRO" : "";
        allRoles += (user.getRoles() != null && user.getRoles().contains("ROLE_FORCE_INTERCOM")) ? ",ROLE_FORCE_INTERCOM" : "";
        AppUtils.saveString(context, "PREFS_UTILS", "ALL_ROLES", allRoles);
        // Saved as null when the user has no referral.
        AppUtils.saveString(context, "PREFS_UTILS", "USER_REFERRER_UID", user.getReferral() != null ? user.getReferral().getCode() : null);

        Realm realm = Realm.getDefaultInstance();

        try {
            // Read before the transaction below deletes every User, so the old funds can still be
            // compared with the incoming ones.
            User current = realm.where(User.class).findFirst();
            // Cut-off 30 seconds before now (30 * 1000 ms); only pending activations started, and
            // cads readings taken, after it are carried over to the incoming user.
            Date recentLimit = new Date(new Date().getTime() - 30 * 1000);

            // Check for recent pending vehicle activations in the stored data.
            // Copy them out of realm so they survive the lifecycle of the transaction
            RealmResults<Vehicle> recentPendingActivations = realm.where(Vehicle.class)
                    .equalTo("activation.status", "PENDING")
                    .greaterThan("activation.startDate", recentLimit).findAll();

            boolean forceSync = false;
            // Runs only when the incoming user has a vehicle list and at least one stored vehicle
            // started a PENDING activation within the last 30 seconds.
            if (user.getVehicles() != null && recentPendingActivations.size() > 0) {
                HashMap<Object, Vehicle> vehiclesWithPendingActivations = new HashMap<>();
                for (Vehicle vehicle : recentPendingActivations)
                    vehiclesWithPendingActivations.put(vehicle.getId(), realm.copyFromRealm(vehicle));
                // Copy the pending activation into vehicles of the new user that have none
                for (Vehicle v : user.getVehicles()) {
                    // A vehicle whose server copy already has an activation keeps it; only one
                    // with none takes the stored pending activation of the same vehicle id.
                    // Example: stored vehicle 7 started 10 s ago and server vehicle 7 has no
                    // activation, so vehicle 7 gets the stored one.
                    if (v.getActivation() == null) {
                        Vehicle recentPendingVehicle = vehiclesWithPendingActivations.get(v.getId());
                        if(recentPendingVehicle!=null) {
                            v.setActivation(recentPendingVehicle.getActivation());
                            // Any carried-over activation schedules a delta sync after the save.
                            forceSync = true;
                        }
                    }
                }
            }
            // Fill missing reference dates
            if(user.getVehicles()!=null) {
                for (Vehicle v : user.getVehicles()) {
                    // This pass runs after the merge above, so carried-over activations get a
                    // reference date too, set to the moment of saving.
                    Activation a = v.getActivation();
                    if (a != null) {
                        if (a.getReferenceDate() == null) {
                            a.setReferenceDate(new Date());
                        }
                    }
                }
            }

            // Carries the last-known cads reading over only when the stored value equals the
            // incoming cads and was taken within the last 30 seconds. The incoming Funds must be
            // non-null, and the stored time must be set whenever the stored value is.
            if(current != null && current.getFunds()!=null && current.getFunds().getLastKnownCads() != null
                    && user.getFunds() != null && current.getFunds().getLastKnownCads().equals(user.getFunds().getCads())
                    && current.getFunds().getLastKnownCadsTime().after(recentLimit)) {
                // Same cadcode, save last known reference
                user.getFunds().setLastKnownCads(current.getFunds().getLastKnownCads());
                user.getFunds().setLastKnownCadsTime(current.getFunds().getLastKnownCadsTime());
                forceSync = true;
            }

            boolean finalForceSync = forceSync;
            // The wipe and the insert share one transaction, so other readers see either the old
            // cache or the new user, never the empty state in between.
            realm.executeTransaction(realm1 -> {
                // A full clean, so the old User, alarms, cities and dashboard caches go as well.
                cleanRealm(realm1, true);
                realm1.insertOrUpdate(user);
            });
            // DeltaSyncTask starts on a new thread, and only after the transaction has committed.
            if(finalForceSync)
                new Thread(new DeltaSyncTask()).start();
        } finally {
            realm.close();
        }

        EventBus eventBus = EventBus.getDefault();
        SplashReadyEvent splashReadyEvent;
        splashReadyEvent = eventBus.getStickyEvent(SplashReadyEvent.class);
        // The sticky event is removed here, so only the first save after it was posted takes this
        // branch; AnalyticsTracker gets an "EDIT" entry for the user only when it holds no items.
        if (splashReadyEvent != null) {
            EventBus.getDefault().removeStickyEvent(splashReadyEvent); // End splash
            AnalyticsTracker am = new AnalyticsTracker(context);
            if (am.getItems().isEmpty())
                am.add("EDIT", user);
        }

        // Analytics is keyed by the same user id, and cleared when the user has none.
        FirebaseAnalytics.getInstance(context).setUserId(user.getId() != null ? user.getId().toString() : null);

        // Called only after the Realm transaction has committed and the realm is closed.
        AlarmScheduler.scheduleAllAlarms(context);

        // Posted after every store above, carrying the target object the handler received.
        EventBus.getDefault().post(new UserEvent2(o, user));
        ((App) context.getApplicationContext()).subscribeToTopics();
    }

    /**
     * Deletes cached model rows and must run inside a write transaction, as Realm requires for
     * deletes. With isFull false, the User, Snooze, Alarm, TrafficRestrictionToday, City,
     * DashboardVehicle, Dashboard and ThemeColor rows are kept; the other tables are emptied in
     * both modes.
     */
    public static void cleanRealm(Realm realm, boolean isFull) {
        if(isFull){
            realm.where(User.class).findAll().deleteAllFromRealm();

            // Do not keep snoozes for non-existent activations:
            RealmResults<Snooze> all = realm.where(Snooze.class).findAll();
            // A snooze is kept only if an Activation with its activation id exists at this point,
            // which is before the Activation table is emptied further down.
            if(all != null && all.size() > 0)
                for(Snooze s: all)
                    if(realm.where(Activation.class).equalTo("id", s.getActivationId()).findFirst()==null)
                        s.deleteFromRealm();
        }
        realm.where(Processor.class).findAll().deleteAllFromRealm();
        realm.where(PaymentMethod.class).findAll().deleteAllFromRealm(); // Remove cached payment methods
        realm.where(Vehicle.class).findAll().deleteAllFromRealm();
        realm.where(FuelType.class).findAll().deleteAllFromRealm();
        realm.where(Activation.class).findAll().deleteAllFromRealm();
        realm.where(Funds.class).findAll().deleteAllFromRealm();
        realm.where(FundsExtra.class).findAll().deleteAllFromRealm();
        if(isFull){
            realm.where(Alarm.class).findAll().deleteAllFromRealm();
            realm.where(TrafficRestrictionToday.class).findAll().deleteAllFromRealm();
            realm.where(City.class).findAll().deleteAllFromRealm();
            realm.where(DashboardVehicle.class).findAll().deleteAllFromRealm();
            realm.where(Dashboard.class).findAll().deleteAllFromRealm(); // dashboard cache
            realm.where(ThemeColor.class).findAll().deleteAllFromRealm(); // Remove theme color
        }
        realm.where(Order.class).findAll().deleteAllFromRealm();
        realm.where(BankAccount.class).findAll().deleteAllFromRealm();
        realm.where(BankIssuer.class).findAll().deleteAllFromRealm();
        realm.where(Referral.class).findAll().deleteAllFromRealm();
    }

    // Static getters: the signed-in user and vehicles as Realm holds them, copied out of Realm so
    // callers may keep them after the realm is closed.

    /** The signed-in user, or null when nobody is logged in. */
    public static User getCurrentUser() {
        // Every user getter below delegates here, so SessionManager3 alone decides where the
        // session comes from.
        return app.core.SessionManager3.getSession();
    }

    /** Non-null once a user has logged in; App posts SessionReadyEvent at start then. */
    public static User currentSession() {
        return getCurrentUser();
    }

    /** The user's referral code, or null. */
    public static String getReferralCode() {
        User user = getCurrentUser();
        return user != null && user.getReferral() != null ? user.getReferral().getCode() : null;
    }

    /**
     * The user's vehicles, sorted by the field [sortField] when one is given and the vehicle has
     * it, else in the order the server sent them.
     */
    public static List<Vehicle> getVehicles(String sortField) {
        // copyFromRealm detaches the vehicles before the realm is closed in finally, and the
        // ArrayList wrapper gives a list that can be sorted in place.
        Realm realm = Realm.getDefaultInstance();
        try {
            List<Vehicle> vehicles = new ArrayList<>(realm.copyFromRealm(realm.where(Vehicle.class).findAll()));
            if (sortField != null) {
                try {
                    // The field is looked up by reflection on Vehicle; an unknown name throws
                    // NoSuchFieldException and the list keeps stored order. The field's values
                    // must be Comparable, or the cast in the comparator throws.
                    Field field = Vehicle.class.getDeclaredField(sortField);
                    field.setAccessible(true);
                    vehicles.sort((a, b) -> {
                        try {
                            Comparable va = (Comparable) field.get(a), vb = (Comparable) field.get(b);
                            // Nulls sort last: a null against a value returns 1, a value against a
                            // null -1, and two nulls 0. Example: years 2020, null, 2018 sort as
                            // 2018, 2020, null.
                            if (va == null || vb == null) return va == null ? (vb == null ? 0 : 1) : -1;
                            return va.compareTo(vb);
                        } catch (IllegalAccessException e) {
                            // A pair whose field cannot be read counts as equal.
                            return 0;
                        }
                    });
                } catch (NoSuchFieldException ignored) {
                }
            }
            return vehicles;
        } finally {
            realm.close();
        }
    }

    /** The first vehicle whose field [fieldName] equals [value], or null. */
    public static Vehicle findVehicle(Object value, String fieldName) {
        // A null value returns null without opening a realm, which also covers a null vehicle id.
        if (value == null) return null;
        Realm realm = Realm.getDefaultInstance();
        try {
            Vehicle vehicle = realm.where(Vehicle.class).equalTo(fieldName, value).findFirst();
            // The match is copied out before the realm closes, so the caller may keep it.
            return vehicle != null ? realm.copyFromRealm(vehicle) : null;
        } finally {
            realm.close();
        }
    }

    /** The vehicle with this registration plate, or null. */
    public static Vehicle findVehicleByPlate(String plate) {
        return findVehicle(plate, "registrationPlate");
    }

    public static Vehicle findVehicle(String plate) {
        return findVehicleByPlate(plate);
    }

    /** The vehicle with [vehicleId], else the one with this RENAVAM in [state], else null. */
    public static Vehicle findVehicle(Long vehicleId, String renavam, String state) {
        // A null vehicleId makes this return null, and the RENAVAM search below decides.
        Vehicle vehicle = findVehicle(vehicleId, "id");
        if (vehicle != null || renavam == null) return vehicle;
        // Scans every stored vehicle in stored order; a null state matches any state, so the first
        // vehicle with that RENAVAM is returned.
        for (Vehicle v : getVehicles(null)) {
            if (renavam.equals(v.getRenavam()) && (state == null || state.equals(v.getState()))) return v;
        }
        return null;
    }

    /**
     * The vehicle the user last selected (AppUtils' "VEHICLE_SELECTED_ID"); when it is gone, the
     * first vehicle; null when the user has none.
     */
    public static Vehicle getSelectedVehicle(Context context) {
        // A saved id that matches no stored vehicle falls back to the first stored vehicle.
        Vehicle vehicle = findVehicle(AppUtils.getPrefLong(context, "VEHICLE_SELECTED_ID"), "id");
        if (vehicle != null) return vehicle;
        List<Vehicle> vehicles = getVehicles(null);
        return vehicles.isEmpty() ? null : vehicles.get(0);
    }

    /**
     * current, get, getUser and getCurrentSession all return getCurrentUser.
     */
    public static User current() {
        return getCurrentUser();
    }

    public static User get() {
        return getCurrentUser();
    }

    public static User getUser(Context context) {
        return getCurrentUser();
    }

    public static User getCurrentSession(Context context) {
        return getCurrentUser();
    }

    /** The shared instance, or null before anything created it. */
    public static SessionManager2 getInstance() {
        return instance;
    }

    /** The session's vehicle when a screen has none of its own: as getSelectedVehicle. */
    public static Vehicle getDefaultVehicle(Context context) {
        return getSelectedVehicle(context);
    }

    /**
     * getVehicle, getSavedVehicle and loadSelectedVehicle return getSelectedVehicle too.
     */
    public static Vehicle getVehicle(Context context) {
        return getSelectedVehicle(context);
    }

    public static Vehicle getSavedVehicle(Context context) {
        return getSelectedVehicle(context);
    }

    public static Vehicle loadSelectedVehicle(Context context) {
        return getSelectedVehicle(context);
    }

    /** The home cards kept for a vehicle (DashboardsTransaction), unmanaged; null when none are kept. */
    public static List<Dashboard> loadDashboards(long vehicleId) {
        Realm realm = Realm.getDefaultInstance();
        try {
            DashboardVehicle vehicle = realm.where(DashboardVehicle.class).equalTo("id", vehicleId).findFirst();
            // Null when no DashboardVehicle has this id; an empty list when it exists but holds no
            // dashboards.
            return vehicle != null ? new ArrayList<>(realm.copyFromRealm(vehicle.getDashboards())) : null;
        } finally {
            realm.close();
        }
    }

    /**
     * Plate lookup, as in findVehicleByPlate.
     */
    public static Vehicle getVehicle(String plate) {
        return findVehicleByPlate(plate);
    }

    public static Vehicle findBy(Object value, String fieldName) {
        return findVehicle(value, fieldName);
    }

    /**
     * loadVehicles and vehicleList only call getVehicles with the same sort field.
     */
    public static List<Vehicle> loadVehicles(String sortField) {
        return getVehicles(sortField);
    }

    public static List<Vehicle> vehicleList(String sortField) {
        return getVehicles(sortField);
    }

    /** Keeps [vehicle] (replacing the one with its id). */
    public static void storeVehicle(Long id, Vehicle vehicle) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> r.insertOrUpdate(vehicle));
        } finally {
            realm.close();
        }
    }

    /** Keeps [vehicle] and makes it the selected one. */
    public static void saveVehicle(Context context, Vehicle vehicle) {
        storeVehicle(vehicle.getId(), vehicle);
        // The selection is saved after the vehicle is stored, so getSelectedVehicle can find it.
        AppUtils.savePreference(context, "VEHICLE_SELECTED_ID", vehicle.getId());
    }

    /**
     * save and addVehicle also make the vehicle the selected one, as saveVehicle does.
     */
    public static void save(Context context, Vehicle vehicle) {
        saveVehicle(context, vehicle);
    }

    public static void addVehicle(Context context, Vehicle vehicle) {
        saveVehicle(context, vehicle);
    }

    /** Forgets the vehicle [id]; the selection is cleared when it was the selected one. */
    public static void removeVehicle(Context context, Long id) {
        // A null id returns before any Realm or preference access.
        if (id == null) return;
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> r.where(Vehicle.class).equalTo("id", id).findAll().deleteAllFromRealm());
        } finally {
            realm.close();
        }
        // Checked after the delete has committed; when another vehicle is selected, the selection
        // stays.
        if (id.equals(AppUtils.getPrefLong(context, "VEHICLE_SELECTED_ID"))) {
            AppUtils.savePreference(context, "VEHICLE_SELECTED_ID", (Long) null);
        }
    }

    /**
     * Same deletion and selection handling as removeVehicle.
     */
    public static void remove(Context context, Long id) {
        removeVehicle(context, id);
    }

    /**
     * The models of the user's vehicles as the insurance screens list them (brand, model, version,
     * year, first fuel type), for the vehicle of plate [filter] or, with null, for all; null when no
     * vehicle has a model.
     */
    public static java.util.List<br.com.dormerix.zonaazul.model.form.VehicleModelValue> getVehicleModels(String filter) {
        // Reads the vehicle list of the current user object, not the stored Vehicle table.
        User user = getCurrentUser();
        if (user == null || user.getVehicles() == null) return null;
        java.util.List<br.com.dormerix.zonaazul.model.form.VehicleModelValue> models = new java.util.ArrayList<>();
        for (Vehicle v : user.getVehicles()) {
            if (v.getModel() == null || (filter != null && !filter.equals(v.getRegistrationPlate()))) continue;
            // A missing year becomes 0; the year is passed as both years, the model name twice,
            // and the flag as false.
            int year = v.getYear() != null ? v.getYear() : 0;
            // Only the first fuel type is used; a vehicle with none gives null.
            String fuel = v.getFuelTypes() != null && !v.getFuelTypes().isEmpty() ? v.getFuelTypes().get(0).getType() : null;
            models.add(new br.com.dormerix.zonaazul.model.form.VehicleModelValue(v.getModelId(), v.getModel(), v.getModel(),
                    year, year, false, v.getVersionId(), v.getBrand(), v.getVersion(), fuel));
        }
        // A user with no matching vehicle also gets null, not an empty list.
        return models.isEmpty() ? null : models;
    }

    /** A vehicle delete was answered: the deleted vehicle [id] is forgotten (ApiCallback 21). */
    public static void saveDuration(Context context, long id) {
        // Removes the vehicle and clears the selection if it was selected; the primitive id cannot
        // be null here.
        removeVehicle(context, id);
    }

    /** Replaces the vehicle [previousId] with [vehicle] (which may carry another id). */
    public static void updateVehicle(Long previousId, Vehicle vehicle) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                // Example: previousId 5 with vehicle id 9 deletes vehicle 5 and inserts 9 in the
                // same transaction; equal ids only update the stored vehicle.
                if (previousId != null && !previousId.equals(vehicle.getId())) {
                    r.where(Vehicle.class).equalTo("id", previousId).findAll().deleteAllFromRealm();
                }
                r.insertOrUpdate(vehicle);
            });
        } finally {
            realm.close();
        }
    }

    /**
     * Sets the activation of the vehicle [vehicleId], or of the vehicle whose activation has the id
     * [activationId]; a null [activation] clears it (ActivationController's pending entries).
     */
    public static void updateActivation(Long vehicleId, Long activationId, Activation activation) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                // vehicleId wins when both ids are given; activationId is used only when vehicleId
                // is null, and no match changes nothing.
                Vehicle vehicle = vehicleId != null
                        ? r.where(Vehicle.class).equalTo("id", vehicleId).findFirst()
                        : r.where(Vehicle.class).equalTo("activation.id", activationId).findFirst();
                if (vehicle != null) {
                    // copyToRealmOrUpdate gives a managed activation that can be linked to the
                    // managed vehicle; a null only unlinks it, and the Activation record itself is
                    // not deleted here.
                    vehicle.setActivation(activation != null ? r.copyToRealmOrUpdate(activation) : null);
                }
            });
        } finally {
            realm.close();
        }
    }

    /** Keeps [updated] in place of the vehicle [id] and gives back the kept vehicle. */
    public static Vehicle merge(Long id, Vehicle updated) {
        updateVehicle(id, updated);
        // Read back by the vehicle's own id, so a vehicle without an id gives null.
        return findVehicle(updated.getId(), "id");
    }

    /** The session's current order: [order] replaces the one kept; null clears it. */
    public static void setCurrentOrder(Order order) {
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                // Every stored order is deleted first, so at most one order is ever kept.
                r.delete(Order.class);
                if (order != null) r.insertOrUpdate(order);
            });
        } finally {
            realm.close();
        }
    }

    public static void saveOrder(Order order) {
        setCurrentOrder(order);
    }

    public static void saveCity(City city) {
        app.core.SessionManager3.setCity(city);
    }

    /** The selected city's public parking settings, or null. */
    public static br.com.dormerix.zonaazul.model.PublicParkingConfig getPublicParkingConfig() {
        City city = app.core.SessionManager3.getCurrentCity();
        // Null when no city is selected or the city has no parking settings.
        return city != null ? city.getPublicParkingConfig() : null;
    }

    /** The dashboard kept in Realm (the cache cleanRealm clears), copied out; null when none is kept. */
    public static Dashboard loadDashboard() {
        Realm realm = Realm.getDefaultInstance();
        try {
            Dashboard dashboard = realm.where(Dashboard.class).findFirst();
            // Only the first Dashboard row is returned, even when several are stored.
            return dashboard != null ? realm.copyFromRealm(dashboard) : null;
        } finally {
            realm.close();
        }
    }

    /**
     * Alias of cleanRealm; it too must be called inside a write transaction.
     */
    public static void clearRealm(Realm realm, boolean isFull) {
        cleanRealm(realm, isFull);
    }

    /** Whether the app shows in dark mode. */
    public static boolean isDarkMode(Context context) {
        return app.core.SessionManager3.isDarkMode(context);
    }

    /** Set when a checkout's answer came back (any HTTP answer; a transport failure leaves it). */
    public static boolean orderUpdated;

    /**
     * Writes the static flag shared across the process; in this class nothing else changes it.
     */
    public static void setOrderUpdated(boolean updated) {
        orderUpdated = updated;
    }

    public static boolean isOrderUpdated() {
        return orderUpdated;
    }

    /** The saved user's funds become [funds] (the old record is deleted); null changes nothing. */
    public static void updateUserFunds(Funds funds) {
        // A null funds value returns before a realm is opened.
        if (funds == null) return;
        Realm realm = Realm.getDefaultInstance();
        try {
            realm.executeTransaction(r -> {
                User user = r.where(User.class).findFirst();
                if (user == null) return;
                // The old Funds row is deleted, not just unlinked, before the new copy is
                // attached; when no user is stored, the transaction changes nothing.
                if (user.getFunds() != null) user.getFunds().deleteFromRealm();
                user.setFunds(r.copyToRealm(funds));
            });
        } finally {
            realm.close();
        }
    }
}
