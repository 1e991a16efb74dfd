/*
 * Receives a location fix for the home screen, stores it on the activity and decides whether the
 * city check must run again. With a known city and the distance check on, it compares the fix with
 * a "lat#lng" location and a timestamp saved in preferences, and marks the check pending when that
 * time has passed or the device moved over 5000 m. Otherwise, and on every location error, it just
 * lets the activity continue its city check.
 */
package app.base;

import android.location.Location;
import android.util.Log;

import java.util.Calendar;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;

import app.location.LocationListener;
import br.com.dormerix.zonaazul.utils.AppUtils;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.text.Regex;

public final class CityLocationListener implements LocationListener {

    public final BaseHomeActivity activity;
    /**
     * When true, a fix skips the time and distance tests and goes straight to continueCityCheck.
     */
    public final boolean skipDistanceCheck;


    public CityLocationListener(BaseHomeActivity activity, boolean skipDistanceCheck) {
        this.activity = activity;
        this.skipDistanceCheck = skipDistanceCheck;
    }

    @Override
    public final void onLocation(Location loc) {
        // A null fix is ignored: nothing is stored and the city check is not continued.
        if (loc != null) {
            final BaseHomeActivity ctx = activity;
            ctx.lastLocation = loc;

            if (ctx.currentCity != null && !skipDistanceCheck) {
                Long lastCheckDate = AppUtils.getPrefLong(ctx, "CITY_LAST_CHECK_DATE");

                Location prevLocation = null;
                String checkLocation = AppUtils.getPrefs(ctx, "PREFS_UTILS").getString("CITY_LAST_CHECK_LOCATION", null);
                if (checkLocation != null) {
                    // Regex.split with limit 0 keeps trailing empty strings, so the block below
                    // drops them; for example "-23.5#-46.6#" splits into "-23.5", "-46.6" and "",
                    // and keeps the first two.
                    List parts = new Regex("#").split(checkLocation, 0);
                    List trimmed;
                    trim: {
                        // drop trailing empty parts
                        if (!parts.isEmpty()) {
                            ListIterator iterator = parts.listIterator(parts.size());
                            while (iterator.hasPrevious()) {
                                if (((String) iterator.previous()).length() != 0) {
                                    trimmed = CollectionsKt.take((Iterable) parts, iterator.nextIndex() + 1);
                                    break trim;
                                }
                            }
                        }
                        trimmed = EmptyList.INSTANCE;
                    }
                    final String[] array = (String[]) ((Collection) trimmed).toArray(new String[0]);
                    final Float lat = array.length == 0 ? null : (array[0] != null ? Float.parseFloat(array[0]) : null);
                    final Float lng = array.length == 0 ? null : (array[1] != null ? Float.parseFloat(array[1]) : null);

                    prevLocation = new Location("");
                    prevLocation.setLatitude(lat != null ? lat : 0);
                    prevLocation.setLongitude(lng != null ? lng : 0);
                } else {
                    // With no saved location the current fix is stored and prevLocation stays
                    // null, so the distance is 0 and only the time test can trigger; an existing
                    // saved location is not overwritten here.
                    AppUtils.setPrefString(ctx, "PREFS_UTILS", "CITY_LAST_CHECK_LOCATION", loc.getLatitude() + "#" + loc.getLongitude());
                }

                // distanceTo returns meters, so the 5000 threshold below means 5 km.
                final float distance = prevLocation != null ? loc.distanceTo(prevLocation) : 0;

                Calendar lastCheckCal = Calendar.getInstance();
                // Without a positive stored timestamp, lastCheckCal keeps the moment it was
                // created.
                if (lastCheckDate > 0) {
                    lastCheckCal.setTimeInMillis(lastCheckDate);
                }

                Log.i("CITY>>", "onLocationReceived distance:" + distance);
                // When neither test passes, the check is neither marked pending nor continued.
                if (Calendar.getInstance().compareTo(lastCheckCal) > 0 || distance > 5000) {
                    ctx.cityCheckPending = true;
                    ctx.continueCityCheck();
                }
            } else {
                ctx.continueCityCheck();
            }
        }
    }

    @Override
    public final void onError(String error) {
        activity.continueCityCheck();
    }
}
