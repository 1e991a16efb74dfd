/*
 * Implements many unrelated callback and factory interfaces in one class, keyed by an int type set
 * at construction. Only getValue reads type: the six shared instances typed 24 to 29 each return
 * one remote flag value, and the other methods act the same for every instance. Static helpers
 * serialise a list and a number into parcel bytes, and turn a profile JSON object into a stored
 * user profile. encodeMessage writes a length header and masked data codewords into a ChunkState.
 * compareVersions and i map their inputs to result objects and value types.
 */
package app.store;

import analytics.FocusTracker;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.util.Log;
import android.view.GestureDetector;
import android.view.ViewConfiguration;

import androidx.camera.camera2.internal.compat.quirk.UseTorchAsFlashQuirk;

import account.ActivityCallback;
import account.ArticleFeedKt;

import app.activity.results.BundleMapper;
import app.adapters2.FlagRegistry;
import app.adapters2.FlagSource;
import app.core.TaskHelper;
import app.ui.callbacks2.BookingItemClickAction;
import app.ui.callbacks2.DiscardingTrack;
import app.ui.callbacks2.SeekMap;
import app.ui.callbacks2.TrackSink;
import app.util.ChunkReader;

import collections.ListFactory;

import com.google.android.gms.internal.measurement.g7_2;
import com.google.android.gms.internal.measurement.i7_2;
import com.google.android.gms.internal.measurement.t8_2;
import com.google.android.gms.internal.measurement.v8_2;
import com.google.firebase.perf.session.SessionManager;
import com.google.protobuf.c4_2;
import com.google.protobuf.d4_2;

import components.ComponentContainer;
import components.EventListener2;

import encoding.ChunkEncoder;
import encoding.ChunkState;

import factories.ListSupplier;

import gestures.SwipeListener;

import imaging.BitmapListener;

import inject.Provider;

import java.util.ArrayList;
import java.util.List;

import loading.ImageOrigin;

import metrics.ValueType;

import modules.VersionPolicy;
import modules.VersionSource;

import org.json.JSONObject;

import registry.Registrant;

import results.CompareResult;

import services.ComponentDependency;
import services.LazyComponent;

import tasks.Completion;

import text.Strings;

import touch.GestureAdapter;

public final class MultiProvider implements Completion, d4_2, BitmapListener, Provider, ChunkEncoder, VersionPolicy, ListSupplier, EventListener2, Registrant, TrackSink, FlagSource {
    /**
     * Each shared instance fixes the getValue branch: 24 gives a boolean, 25 an int, and 26 to 29
     * long values.
     */
    public static final MultiProvider booleanFlag = new MultiProvider(24);
    public static final MultiProvider intFlag = new MultiProvider(25);
    public static final MultiProvider longFlagA = new MultiProvider(26);
    public static final MultiProvider longFlagB = new MultiProvider(27);
    public static final MultiProvider longFlagC = new MultiProvider(28);
    public static final MultiProvider longFlagD = new MultiProvider(29);
    public final int type;

    public MultiProvider(int type) {
        this.type = type;
    }

    public MultiProvider(FocusTracker focusTracker) {
        this(4);
        focusTracker.contains(UseTorchAsFlashQuirk.class);
    }

    public MultiProvider(Context context, SwipeListener listener) {
        this(3);
        ViewConfiguration.get(context).getScaledTouchSlop();
        new GestureDetector(context, new GestureAdapter(this, 0));
    }

    /**
     * The first argument is ignored, and only type is stored.
     */
    public MultiProvider(Object obj, int type) {
        this(type);
    }

    /**
     * Maps each item through BundleMapper to a Bundle, stores the list under key c and the value
     * under key d, and returns the marshalled parcel bytes. An empty list still yields a bundle
     * holding an empty list.
     */
    public static byte[] toBundleBytes(ListFactory items, long value) {
        BundleMapper mapper = new BundleMapper(8);
        ArrayList arrayList = new ArrayList(items.size());
        int size = items.size();
        for (int i = 0; i < size; i++) {
            arrayList.add((Bundle) mapper.apply(items.get(i)));
        }
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("c", arrayList);
        bundle.putLong("d", value);
        Parcel parcel = Parcel.obtain();
        parcel.writeBundle(bundle);
        byte[] bytes = parcel.marshall();
        // Recycling comes after marshall, so the byte array is taken before the parcel goes back
        // to the pool.
        parcel.recycle();
        return bytes;
    }

    /**
     * Builds a profile from the JSON fields and hands it to the shared ArticleFeedKt instance with
     * true. A null JSON object logs a warning and stores nothing.
     */
    public static void parseUserProfile(JSONObject json) {
        String id;
        if (json == null) {
            id = null;
        } else {
            id = json.optString("id");
        }
        if (id == null) {
            Log.w("b0", "No user ID returned on Me request");
            return;
        }
        String link = json.optString("link");
        // Unlike the other fields, a missing picture falls back to null, which gives a null Uri
        // rather than one parsed from an empty string.
        String pictureUrl = json.optString("profile_picture", null);
        ActivityCallback profile = new ActivityCallback(id, json.optString("first_name"), json.optString("middle_name"), json.optString("last_name"), json.optString("name"), link != null ? Uri.parse(link) : null, pictureUrl != null ? Uri.parse(pictureUrl) : null);
        ArticleFeedKt.Companion.getInstance().update(profile, true);
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onBitmapReady(Bitmap bitmap, ImageOrigin origin) {
    }

    /**
     * Reads the local and remote versions, then sets selection: 0 when both are 0, -1 when local
     * is at least remote, and 1 otherwise. For example, local 2 and remote 3 gives 1, and local 3
     * and remote 3 gives -1.
     */
    @Override
    public CompareResult compareVersions(Context context, String name, VersionSource versionSource) {
        CompareResult compareResult = new CompareResult();
        compareResult.localVersion = versionSource.getLocalVersion(context, name);
        int remoteVersion = versionSource.getRemoteVersion(context, name, true);
        compareResult.remoteVersion = remoteVersion;
        int localVersion = compareResult.localVersion;
        if (localVersion == 0 && remoteVersion == 0) {
            compareResult.selection = 0;
            return compareResult;
        }
        compareResult.selection = localVersion >= remoteVersion ? -1 : 1;
        return compareResult;
    }

    /**
     * Returns the SessionManager singleton, failing through checkNotNull if it is null.
     */
    @Override
    public Object get() {
        SessionManager sessionManagerInstance;
        sessionManagerInstance = SessionManager.getInstance();
        TaskHelper.checkNotNull(sessionManagerInstance);
        return sessionManagerInstance;
    }

    /**
     * Maps numbers 0 to 6 to ValueType constants in order, from unspecified to money. Any other
     * number, negatives included, yields null.
     */
    @Override
    public c4_2 i(int number) {
        if (number == 0) {
            return ValueType.VALUE_TYPE_UNSPECIFIED;
        }
        if (number == 1) {
            return ValueType.BOOL;
        }
        if (number == 2) {
            return ValueType.INT64;
        }
        if (number == 3) {
            return ValueType.DOUBLE;
        }
        if (number == 4) {
            return ValueType.STRING;
        }
        if (number == 5) {
            return ValueType.DISTRIBUTION;
        }
        if (number != 6) {
            return null;
        }
        return ValueType.MONEY;
    }

    @Override
    public void setSeekMap(SeekMap seekMap) {
    }

    @Override
    public void endTracks() {
    }

    /**
     * Collects data characters after a placeholder header, fills in their length, then writes
     * every character, masked by position, into the state's codewords.
     */
    @Override
    public void encodeMessage(ChunkState chunkState) {
        StringBuilder builder = new StringBuilder();
        // Placeholder for the length header, replaced below only when a length must be written.
        builder.append((char) 0);
        StringBuilder codewords;
        // Consumes characters one by one until input ends, or until lookAhead from the new
        // position returns something other than 5, which also resets nextMode to 0.
        while (true) {
            boolean hasMore = chunkState.hasMoreCharacters();
            codewords = chunkState.codewords;
            if (!hasMore) {
                break;
            }
            builder.append(chunkState.currentChar());
            chunkState.position++;
            if (ChunkReader.lookAhead(chunkState.message, chunkState.position, 5) != 5) {
                chunkState.nextMode = 0;
                break;
            }
        }
        // The minus one drops the header slot. totalLength counts the existing codewords, the data
        // and one header codeword.
        int dataLength = builder.length() - 1;
        int totalLength = codewords.length() + dataLength + 1;
        chunkState.updateSymbolInfo(totalLength);
        boolean hasSpareCapacity = chunkState.symbolInfo.dataCapacity - totalLength > 0;
        // The header stays 0 only when input is exhausted and the data leaves no spare capacity in
        // the symbol.
        if (chunkState.hasMoreCharacters() || hasSpareCapacity) {
            // Lengths up to 249 fit in one header codeword, and longer ones take two. For 300, the
            // first is 300 / 250 + 249 = 250, and then 300 % 250 = 50 is inserted after it.
            if (dataLength <= 249) {
                builder.setCharAt(0, (char) dataLength);
            } else {
                // Lengths above 1555 are rejected with IllegalStateException.
                if (dataLength > 1555) {
                    throw new IllegalStateException(Strings.concat(dataLength, "Message length not in valid ranges: "));
                }
                builder.setCharAt(0, (char) ((dataLength / 250) + 249));
                builder.insert(1, (char) (dataLength % 250));
            }
        }
        int length = builder.length();
        for (int i = 0; i < length; i++) {
            char charAt = builder.charAt(i);
            // mask each codeword with a value derived from its position
            int masked = (codewords.length() + 1) * 149 % 255 + 1 + charAt;
            if (masked > 255) {
                masked -= 256;
            }
            chunkState.writeCodeword((char) masked);
        }
    }

    /**
     * Ignores both arguments and returns a new DiscardingTrack on each call.
     */
    @Override
    public BookingItemClickAction createStore(int id, int trackType) {
        return new DiscardingTrack();
    }

    @Override
    public Object createList() {
        return new ArrayList();
    }

    /**
     * Wraps the container's ComponentDependency provider in a LazyComponent.
     */
    @Override
    public Object createProvider(ComponentContainer container) {
        return new LazyComponent(container.getProvider(ComponentDependency.class));
    }

    /**
     * Selects the flag by type. Type 25 narrows the long to int, dropping its high bits, and any
     * type outside 24 to 28 takes the default branch. Each getClass call throws
     * NullPointerException if the flag value is null.
     */
    @Override
    public Object getValue() {
        switch (this.type) {
            case 24:
                List list = FlagRegistry.flags;
                t8_2.b.get();
                Boolean bool = (Boolean) v8_2.c.b();
                bool.getClass();
                return bool;
            case 25:
                List list2 = FlagRegistry.flags;
                g7_2.b.get();
                return Integer.valueOf((int) ((Long) i7_2.q0.b()).longValue());
            case 26:
                List list3 = FlagRegistry.flags;
                g7_2.b.get();
                Long longValue = (Long) i7_2.J.b();
                longValue.getClass();
                return longValue;
            case 27:
                List list4 = FlagRegistry.flags;
                g7_2.b.get();
                Long longValue2 = (Long) i7_2.f.b();
                longValue2.getClass();
                return longValue2;
            case 28:
                List list5 = FlagRegistry.flags;
                g7_2.b.get();
                Long longValue3 = (Long) i7_2.F.b();
                longValue3.getClass();
                return longValue3;
            default:
                List list6 = FlagRegistry.flags;
                g7_2.b.get();
                Long longValue4 = (Long) i7_2.G.b();
                longValue4.getClass();
                return longValue4;
        }
    }
}
