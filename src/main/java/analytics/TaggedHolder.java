/*
 * Bundles many unrelated jobs into one holder: an int tag plus two untyped slots, primary and
 * secondary, whose contents each constructor sets for one use. Each method casts the slots to the
 * types its own use stored, so calling a method on an instance built for another use fails with
 * ClassCastException; accept and release are the methods here that branch on tag. The uses include
 * a synchronized linked queue, an HTTP request loop with backoff retries, a current-location
 * request that takes a local or a remote path, floating-button sizing, audio offload checks with a
 * cached answer, and building a renderer list. Some methods fill a slot lazily and reuse it on
 * later calls, as getCacheDirFile, addSpan and resolveOffloadSupport do, and pairs such as
 * openStream and release or enqueue and dequeue rely on the same slots.
 */
package analytics;

import android.content.Context;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.MediaCodec;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.SystemClock;
import android.os.WorkSource;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;

import androidx.cardview.widget.CardView;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.gms.location.LocationRequest;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

import api.ListenerKey;
import api.TaskResultListener;
import apis.ApiDescriptor;
import app.activity.results.AudioController;
import app.activity.results.RendererListener;
import app.activity.results.SettingsMap;
import app.codec.ProtoWriter;
import app.core.NetworkUtils;
import app.core.Preconditions;
import app.media.MediaServices;
import app.notify.NotificationParams;
import audio.AudioCapabilities;
import audio.AudioEngine;
import audio.AudioOutput;
import audio.AudioSinkBuilder;
import audio.AudioStream;
import audio.OffloadSupport;
import audio.StreamStopEvent;
import cache.CacheKey;
import camera.CameraMotionRenderer;
import common.CancelTokenProxy;
import common.CancelTokenStub;
import common.Check;
import common.RemoteCancelToken;
import common.TelemetryConfig;
import compat.OffloadCompat;
import data.LiveDataHolder;
import decoder.DecoderSettings;
import events.EventTime;
import features.ApiFeature;
import http.HttpStack;
import imaging.ImageRenderer;
import insets.InsetsListener;
import insets.RelativePadding;
import listeners.InputListenerLambda;
import location.CurrentLocationListener;
import location.DirectExecutor;
import location.ListenerRegistration;
import location.LocationClient;
import location.LocationService;
import location.ParcelHelper;
import location.StatusCallback;
import locationrequest.CurrentLocationRequest;
import locationrequest.PriorityValidator;
import media.AudioConfig;
import media.FormatInfo;
import media.MimeTypeHelper;
import media.SparseFlags;
import metadata.MetadataRenderer;
import net.AuthFailureError;
import net.BackoffRetryPolicy;
import net.CacheEntry;
import net.ClientError;
import net.NetLog;
import net.NetworkError;
import net.NetworkResponse;
import net.NoConnectionError;
import net.PendingRequest;
import net.RequestError;
import net.RetryPolicy;
import net.ServerError;
import net.TimeoutError;
import queue.QueueNode;
import settings.ApiSettings;
import sound.AudioManagers;
import sound.AudioProcessor;
import strings.StringHelper;
import subtitles.TextRenderer;
import support.GlyphInfo;
import support.ResultHolder;
import support.SpanCallback;
import support.SpannableHolder;
import support.StreamMessage;
import tasks.CancelListener;
import tasks.CancellationToken;
import tasks.ResultCallback;
import telemetry.TelemetryClient;
import ui.CloseableHandler;
import util.AudioTimeConverter;
import video.VideoRenderer;
import video.VideoRendererBuilder;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.ReferenceQueue;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Implements several listener and provider interfaces at once; most implemented methods read
 * primary and secondary with fixed casts, so the interface a caller goes through must match how
 * the instance was built.
 */
public final class TaggedHolder implements com.google.android.gms.internal.clearcut.g_2, TaskResultListener,
        CancelListener, ListenerRegistration, CloseableHandler, androidx.core.view.x_2, SpanCallback {
    // Selects which of the shared behaviors this holder takes on.
    public final int tag;
    /**
     * First slot; for example the queue head, the HttpStack used by performRequest, the Context
     * for createRenderers and resolveOffloadSupport, or the SpannableHolder that addSpan creates
     * lazily.
     */
    public Object primary;
    /**
     * Second slot; for example the queue tail, the current SettingsMap for tag 17, the floating
     * action button read by the sizing methods, or the Boolean cached by resolveOffloadSupport.
     */
    public Object secondary;

    /**
     * Stores both values as given; tag 3 pairs a reason string with a RequestError in
     * performRequest, tag 12 pairs a client with a listener key, and tag 13 pairs a ResultHolder
     * with a ResultCallback in accept.
     */
    public TaggedHolder(int tag, Object primary, Object secondary) {
        this.tag = tag;
        this.primary = primary;
        this.secondary = secondary;
    }

    // Overload that takes the secondary value first.
    public TaggedHolder(int tag, Object secondary, boolean marker, Object primary) {
        // marker is never read; only the argument order picks this overload, which puts the first
        // object in secondary and the last in primary.
        this.tag = tag;
        this.secondary = secondary;
        this.primary = primary;
    }

    /**
     * Both slots stay null, the empty state that enqueue and dequeue start from; marker is not
     * stored.
     */
    public TaggedHolder(int tag, boolean marker) {
        this.tag = tag;
    }

    public TaggedHolder(MediaCodec.CryptoInfo cryptoInfo) {
        // Tag 8 keeps the crypto info in primary and a new Pattern(0, 0) in secondary, so
        // secondary holds a pattern object from the start.
        tag = 8;
        primary = cryptoInfo;
        secondary = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }

    public TaggedHolder(SparseFlags sparseFlags, SparseArray sparseArray) {
        tag = 21;
        primary = sparseFlags;
        // Copies one EventTime per flag key from sparseArray, in the flags' key order, into an
        // array sized to the flag count; entries of sparseArray whose keys have no flag are left
        // out.
        SparseArray sparseArray2 = new SparseArray(((SparseBooleanArray) sparseFlags.flags).size());
        for (int i = 0; i < ((SparseBooleanArray) sparseFlags.flags).size(); i++) {
            int key = sparseFlags.keyAt(i);
            EventTime eventTime = (EventTime) sparseArray.get(key);
            // Throws NullPointerException when a flag key has no EventTime in sparseArray, so each
            // copied entry is non-null.
            eventTime.getClass();
            sparseArray2.append(key, eventTime);
        }
        secondary = sparseArray2;
    }

    public TaggedHolder(ConnectionMonitor monitor) {
        // Tag 0: primary becomes a handler on the context's main looper whose controller is
        // created with this holder; scheduleRefresh posts its delayed message through it.
        tag = 0;
        secondary = monitor;
        primary = new MainHandler(monitor.context.getMainLooper(), new ConfirmController(this, 0));
        Looper.getMainLooper();
    }

    public TaggedHolder(HttpStack httpStack) {
        // Tag 2: performRequest sends requests through the HttpStack in primary and passes
        // secondary to NetworkUtils.readBytes when reading a body.
        tag = 2;
        secondary = new com.android.volley.toolbox.a_2();
        primary = httpStack;
    }

    public TaggedHolder(Context context, int i) {
        this.tag = i;
        // Each tag lays out the slots for a different reader: 16 gives createRenderers its Context
        // and SheetButtonListener, 26 holds an application context (null for a null context) with
        // secondary left null, the layout resolveOffloadSupport reads and fills, and the default
        // leaves primary null for getCacheDirFile to fill from the Context in secondary.
        switch (i) {
            case 16:
                this.primary = context;
                this.secondary = new SheetButtonListener(context);
                break;
            case 26:
                this.primary = context == null ? null : context.getApplicationContext();
                break;
            case 28:
                // Tag 28 starts the AtomicLong at -1 and builds a TelemetryClient with the
                // mlkit:vision config and default settings.
                this.secondary = new AtomicLong(-1L);
                TelemetryConfig telemetryConfig = new TelemetryConfig("mlkit:vision");
                ApiSettings apiSettings = ApiSettings.DEFAULT;
                ApiDescriptor apiDescriptor = TelemetryClient.API;
                this.primary = new TelemetryClient(context, null, apiDescriptor, telemetryConfig, apiSettings);
                break;
            default:
                this.secondary = context;
                this.primary = null;
                break;
        }
    }

    public TaggedHolder(CardView cardView) {
        // Tag 19: setCardPadding reads the CardView from secondary; primary stays null.
        tag = 19;
        secondary = cardView;
    }

    public TaggedHolder(int i) {
        this.tag = i;
        // Tag 9 wraps a buffer of 512 initial bytes in a DataOutputStream so writes through
        // secondary gather in primary; tag 17 starts replaceSettings from an empty map and
        // SettingsMap.EMPTY; tag 20 captures the Choreographer and the calling thread's looper,
        // which is null on a thread without one; tag 29 gives removeEntry its two maps.
        switch(i) {
            case 9:
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(512);
                this.primary = byteArrayOutputStream;
                this.secondary = new DataOutputStream(byteArrayOutputStream);
                break;
            case 17:
                this.primary = new HashMap();
                this.secondary = SettingsMap.EMPTY;
                break;
            case 20:
                this.primary = Choreographer.getInstance();
                this.secondary = Looper.myLooper();
                break;
            case 29:
                this.primary = new HashMap();
                this.secondary = new HashMap();
                break;
            default:
                // Any other tag gets a concurrent map with concurrency level 10 and a reference
                // queue.
                this.primary = new ConcurrentHashMap(16, 0.75f, 10);
                this.secondary = new ReferenceQueue();
                break;
        }
    }

    /**
     * Swaps in new settings only after checking each registered key list: for every list stored in
     * primary, the keys it names must map to equal values in the new and the current settings,
     * otherwise an exception leaves secondary unchanged. With an empty primary map the new
     * settings are taken at once.
     */
    public static void replaceSettings(TaggedHolder holder, SettingsMap settings) {
        holder.getClass();
        // Iterates over a copy of the map; any non-null key stops the swap with
        // ClassCastException.
        for (Map.Entry entry : new HashMap<Object, Object>((HashMap) holder.primary).entrySet()) {
            if (entry.getKey() != null) {
                throw new ClassCastException();
            }
            List list = (List) entry.getValue();
            SettingsMap homeHolder = settings;
            SettingsMap atomic = (SettingsMap) holder.secondary;
            // Example: with list [volume], current {volume: 3, theme: dark} and new {volume: 3,
            // theme: light} are equal after filtering, so the swap goes ahead; a new volume of 4
            // would abort it.
            if (!filterKeys(homeHolder, list).equals(filterKeys(atomic, list))) {
                throw null;
            }
        }
        // Reached only when every entry passed, so a failed check leaves secondary on the old
        // settings.
        holder.secondary = settings;
    }

    /**
     * Returns a new SettingsMap holding the entries of settings whose keys appear in list, leaving
     * the input map as it was; a null settings throws. Example: {a: 1, b: 2} with list [a, c]
     * gives {a: 1}, since b is not listed and c has no entry to keep.
     */
    public static SettingsMap filterKeys(SettingsMap settings, List list) {
        settings.getClass();
        Map source = settings.map;
        HashMap result = new HashMap(source);
        // A set gives constant-time membership tests, and duplicate names in list collapse into
        // one.
        HashSet set = new HashSet(list);
        // Walks the source key set while removing from the copy, so the removals do not disturb
        // the iteration.
        for (String next : (Set<String>) source.keySet()) {
            if (!set.contains(next)) {
                result.remove(next);
            }
        }
        return new SettingsMap(result);
    }

    /**
     * Width is -1 (MATCH_PARENT); height is the button's g1, with 0 mapped to -2 (WRAP_CONTENT).
     * Example: g1 of 0 gives (-1, -2), g1 of 96 gives (-1, 96).
     */
    @Override
    public ViewGroup.LayoutParams getLayoutParams() {
        int i = ((ExtendedFloatingActionButton) this.secondary).g1;
        if (i == 0) {
            i = -2;
        }
        return new ViewGroup.LayoutParams(-1, i);
    }

    @Override
    public int getShrinkWidth() {
        return ((ExtendedFloatingActionButton) this.secondary).P;
    }

    /**
     * Called with a LocationClient and a ResultCallback; tag 10 passes its two stored values to
     * requestUpdates, and every other tag treats primary as a CurrentLocationRequest and secondary
     * as an optional CancellationToken.
     */
    @Override
    public void accept(Object obj, Object obj2) {
        switch (this.tag) {
            case 10:
                com.google.android.gms.internal.measurement.h4_2 measurementCommand = (com.google.android.gms.internal.measurement.h4_2) this.primary;
                LocationRequest locationRequest = (LocationRequest) this.secondary;
                ((LocationClient) obj).requestUpdates(measurementCommand, locationRequest, (ResultCallback) obj2);
                break;
            default:
                CurrentLocationRequest request = (CurrentLocationRequest) this.primary;
                CancellationToken cancellationToken = (CancellationToken) this.secondary;
                LocationClient client = (LocationClient) obj;
                ResultCallback resultCallback = (ResultCallback) obj2;
                // Finds the first feature named get_current_location; a null feature array counts
                // as not found.
                ApiFeature[] features = client.getFeatures();
                ApiFeature feature = null;
                if (features != null) {
                    int length = features.length;
                    int i = 0;
                    while (true) {
                        if (i >= length) {
                            break;
                        } else if ("get_current_location".equals(features[i].name)) {
                            feature = features[i];
                            break;
                        } else {
                            i++;
                        }
                    }
                }
                // Without that feature at version 2 or higher, the location comes through a
                // listener registered with requestUpdates; otherwise the request goes straight to
                // the remote service.
                if (feature == null || feature.getVersion() < 2) {
                    CurrentLocationListener listener = new CurrentLocationListener(client, resultCallback);
                    DirectExecutor executor = DirectExecutor.INSTANCE;
                    Check.checkNotNull(executor, "Executor must not be null");
                    // The ResultHolder pairs the listener with a direct executor; its key is what
                    // removeUpdates uses if the token is canceled.
                    ResultHolder result = new ResultHolder(executor, listener);
                    ListenerKey listenerKey = (ListenerKey) result.key;
                    listenerKey.getClass();
                    // Tag 13 holder: getResultHolder returns result, and release falls to its
                    // default branch and sets a null result on resultCallback.
                    TaggedHolder registration = new TaggedHolder(13, result, resultCallback);
                    // reject receives the outcome of the requestUpdates call itself; the listener
                    // added to its task below is built with resultCallback.
                    ResultCallback reject = new ResultCallback();
                    int priority = request.priority;
                    // Each check throws before any request is sent: priority goes through
                    // PriorityValidator, durationMillis must be positive, granularity must be 0 to
                    // 2, maxUpdateAgeMillis must be -1 or at least 0, and throttleBehavior must be
                    // 0 to 2. Example: a durationMillis of 0 fails here.
                    PriorityValidator.validate(priority);
                    long durationMillis = request.durationMillis;
                    Check.checkArgument("durationMillis must be greater than 0", durationMillis > 0);
                    int granularity = request.granularity;
                    long j = 0;
                    Check.checkArgumentFormat(granularity == 0 || granularity == 1 || granularity == 2, "granularity %d must be a Granularity.GRANULARITY_* constant", granularity);
                    long maxUpdateAgeMillis = request.maxUpdateAgeMillis;
                    Check.checkArgument("maxUpdateAgeMillis must be greater than or equal to 0, or IMPLICIT_MAX_UPDATE_AGE", maxUpdateAgeMillis == -1 || maxUpdateAgeMillis >= j);
                    boolean bypass = request.bypass;
                    int throttleBehavior = request.throttleBehavior;
                    long j2 = j;
                    Check.checkArgumentFormat(throttleBehavior == 0 || throttleBehavior == 1 || throttleBehavior == 2, "throttle behavior %d must be a ThrottleBehavior.THROTTLE_* constant", throttleBehavior);
                    String str = request.moduleId;
                    // On API 30 and above moduleId is dropped and null is passed instead.
                    if (Build.VERSION.SDK_INT >= 30) {
                        str = null;
                    }
                    WorkSource workSource = request.workSource;
                    // j is 0 at this point, so both branches leave j2 at 0, and jMax is 0 as well.
                    if (j == -1) {
                        j2 = j;
                    } else if (priority != 105) {
                        j2 = Math.min(j, 0L);
                    }
                    long jMax = Math.max(0L, j);
                    // A maxUpdateAgeMillis of -1 is passed on as j, that is 0, other values
                    // unchanged; workSource is wrapped in a new WorkSource.
                    client.requestUpdates(registration, new LocationRequest(priority, j, j2, jMax, Long.MAX_VALUE, durationMillis, 1, 0.0f, true, maxUpdateAgeMillis == -1 ? j : maxUpdateAgeMillis, granularity, throttleBehavior, str, bypass, new WorkSource(workSource), null), reject);
                    reject.task.addListener(new InputListenerLambda(resultCallback, 10));
                    // When a token is given, canceling it runs the tag 12 holder's onCanceled,
                    // which removes the updates registered under listenerKey.
                    if (cancellationToken != null) {
                        cancellationToken.register(new TaggedHolder(12, client, listenerKey));
                        break;
                    }
                } else {
                    // Remote path: the request and a status callback binder go into one parcel,
                    // sent with transaction code 87.
                    BinderProxy service = (LocationService) client.getService();
                    StatusCallback statusCallback = new StatusCallback(resultCallback);
                    Parcel requestParcel = service.obtainData();
                    ParcelHelper.writeParcelable(requestParcel, request);
                    ParcelHelper.writeBinder(requestParcel, statusCallback);
                    Parcel replyParcel = service.transact(requestParcel, 87);
                    IBinder strongBinder = replyParcel.readStrongBinder();
                    int stubCode = CancelTokenStub.DESCRIPTOR_CODE;
                    RemoteCancelToken cancelToken = null;
                    // A reply binder from the same process resolves to its local
                    // RemoteCancelToken, otherwise a proxy is made for it; a null binder leaves
                    // cancelToken null.
                    if (strongBinder != null) {
                        IInterface localInterface = strongBinder.queryLocalInterface("com.google.android.gms.common.internal.ICancelToken");
                        cancelToken = localInterface instanceof RemoteCancelToken ? (RemoteCancelToken) localInterface : new CancelTokenProxy(strongBinder, "com.google.android.gms.common.internal.ICancelToken", 9);
                    }
                    // The reply parcel is recycled only after the binder has been read from it.
                    replyParcel.recycle();
                    if (cancellationToken != null) {
                        // The remote cancel token, which may be null, is registered wrapped in a
                        // ProtoWriter.
                        cancellationToken.register(new ProtoWriter(cancelToken, 10));
                        break;
                    }
                }
                break;
        }
    }

    /**
     * Looks up the string for key flag.b in a map taken from secondary. When c_2.d() is true and
     * the debug_disable_caching flag reads true, the map comes from a() on every call; otherwise
     * the field e is used.
     */
    @Override
    public Object b() {
        com.google.android.gms.internal.clearcut.c_2 flag = (com.google.android.gms.internal.clearcut.c_2) this.primary;
        com.google.android.gms.internal.clearcut.a_2 flagCache = (com.google.android.gms.internal.clearcut.a_2) this.secondary;
        Map map;
        if (com.google.android.gms.internal.clearcut.c_2.d()
                ? ((Boolean) com.google.android.gms.internal.clearcut.c_2.b(new com.google.android.gms.internal.clearcut.d_2("gms:phenotype:phenotype_flag:debug_disable_caching",
                0))).booleanValue() : false) {
            map = flagCache.a();
        } else {
            map = flagCache.e;
        }
        // A null map is fetched under lock d; e is read again inside the lock so a map stored
        // meanwhile by another thread is reused rather than fetched again.
        if (map == null) {
            Object lock = flagCache.d;
            synchronized (lock) {
                map = flagCache.e;
                if (map == null) {
                    HashMap loaded = flagCache.a();
                    map = loaded;
                    flagCache.e = loaded;
                }
            }
        }
        // A null map falls back to an empty map, so the result is then null rather than an
        // exception.
        return (String) (map == null ? Collections.EMPTY_MAP : map).get(flag.b);
    }

    /**
     * Adds a span only when bit 4 of glyph.flags is clear, since (flags & 4) is either 0 or 4.
     * Example: flags 5 skips, flags 3 adds. Returns true in both cases.
     */
    @Override
    public boolean addSpan(CharSequence charSequence, int start, int end, GlyphInfo glyph) {
        SpannableHolder holder;
        int flags = glyph.flags;
        if ((flags & 4) <= 0) {
            // The holder is made on the first added span and reused after, so getResult stays null
            // until then; a non-Spannable sequence is copied into a SpannableString.
            if (((SpannableHolder) this.primary) == null) {
                SpannableHolder created = charSequence instanceof Spannable ? new SpannableHolder((Spannable) charSequence) : new SpannableHolder(new SpannableString(charSequence));
                this.primary = created;
                holder = created;
            } else {
                holder = (SpannableHolder) this.primary;
            }
            ((MediaServices) this.secondary).getClass();
            StreamMessage span = new StreamMessage(glyph);
            // 33 is SPAN_EXCLUSIVE_EXCLUSIVE, so text inserted at either end of the range is not
            // covered by the span.
            holder.setSpan(span, start, end, 33);
        }
        return true;
    }

    public void clear() {
        // Drops both references; methods that cast and dereference a slot without a null check,
        // such as isFlagSet, then throw NullPointerException.
        this.primary = null;
        this.secondary = null;
    }

    public boolean isFlagSet(int flag) {
        // Needs the tag 21 layout; answers from the SparseFlags in primary, not from the EventTime
        // copy in secondary.
        return ((SparseFlags) this.primary).flags.get(flag);
    }

    /**
     * Throws IllegalStateException on every call, whatever result is passed.
     */
    @Override
    public void reject(ResultHolder result) {
        throw new IllegalStateException();
    }

    /**
     * Height follows the button's g1: -1 fills the parent, 0 and -2 use the measured height of
     * primary's view, and any other value is returned as a fixed height.
     */
    @Override
    public int getHeight() {
        View content = (ExtendedFloatingActionButton) ((NotificationParams) this.primary).view;
        ExtendedFloatingActionButton extendedFloatingActionButton = (ExtendedFloatingActionButton) this.secondary;
        int i = extendedFloatingActionButton.g1;
        if (i == -1) {
            // Without a View parent, or when the parent wraps its height, there is no fixed height
            // to fill, so the measured height is used.
            if (!(extendedFloatingActionButton.getParent() instanceof View)) {
                return content.getMeasuredHeight();
            }
            View view = (View) extendedFloatingActionButton.getParent();
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            if (layoutParams != null && layoutParams.height == -2) {
                return content.getMeasuredHeight();
            }
            // Fill height is the parent's height less its vertical padding and the button's
            // vertical margins. Example: height 800, padding 16 and 16, margins 8 and 8 gives 800
            // - 16 - 32 = 752.
            int paddingBottom = view.getPaddingBottom() + view.getPaddingTop();
            int iHeight = view.getHeight();
            int margins = 0;
            if ((extendedFloatingActionButton.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) && ((ViewGroup.MarginLayoutParams) extendedFloatingActionButton.getLayoutParams()) != null) {
                ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) extendedFloatingActionButton.getLayoutParams();
                margins = marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            }
            return iHeight - margins - paddingBottom;
        }
        return (i == 0 || i == -2) ? content.getMeasuredHeight() : i;
    }

    @Override
    public Object getResult() {
        // Null until addSpan adds its first span.
        return (SpannableHolder) this.primary;
    }

    /**
     * Fills the parent's width the way getHeight fills for -1, but with no g1 check; without a
     * View parent, or when the parent wraps its width, the params' own width is returned.
     */
    @Override
    public int getWidth() {
        NotificationParams params = (NotificationParams) this.primary;
        View view = (ExtendedFloatingActionButton) this.secondary;
        if (!(view.getParent() instanceof View)) {
            return params.getWidth();
        }
        View parent = (View) view.getParent();
        ViewGroup.LayoutParams layoutParams = parent.getLayoutParams();
        if (layoutParams != null && layoutParams.width == -2) {
            return params.getWidth();
        }
        int paddingRight = parent.getPaddingRight() + parent.getPaddingLeft();
        int width = parent.getWidth();
        int margins = 0;
        if ((view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) && ((ViewGroup.MarginLayoutParams) view.getLayoutParams()) != null) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            margins = marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
        }
        // Example: parent width 1080, padding 24 and 24, margins 16 and 16 gives 1080 - 32 - 48 =
        // 1000.
        return width - margins - paddingRight;
    }

    /**
     * Builds renderers in a fixed order: video, audio, text, two metadata, camera motion, then
     * image. Needs the tag 16 layout (Context in primary, SheetButtonListener in secondary) and a
     * non-null eventHandler, whose looper the text and metadata renderers use.
     */
    public AudioController[] createRenderers(Handler eventHandler, RendererListener videoRendererEventListener, RendererListener audioRendererEventListener, RendererListener textRendererOutput, RendererListener metadataRendererOutput) {
        ArrayList arrayList = new ArrayList();
        Context context = (Context) this.primary;
        VideoRendererBuilder videoBuilder = new VideoRendererBuilder(context);
        videoBuilder.codecSelector = (SheetButtonListener) this.secondary;
        videoBuilder.joiningTimeMs = 5000L;
        videoBuilder.eventHandler = eventHandler;
        videoBuilder.eventListener = videoRendererEventListener;
        videoBuilder.maxDroppedFrames = 50;
        // The builder may be built once; the next check needs eventHandler and the video listener
        // both null or both set, so a null videoRendererEventListener with a handler fails.
        Preconditions.checkState(!videoBuilder.built);
        Handler handler = videoBuilder.eventHandler;
        Preconditions.checkState(handler == null && videoBuilder.eventListener == null || handler != null && videoBuilder.eventListener != null);
        // Marked built after the checks, so reusing this builder trips the first check.
        videoBuilder.built = true;
        arrayList.add(new VideoRenderer(videoBuilder));
        AudioSinkBuilder sinkBuilder = new AudioSinkBuilder(context);
        Preconditions.checkState(!sinkBuilder.built);
        sinkBuilder.built = true;
        // Without a processor chain, an empty one is used.
        if (sinkBuilder.processorChain == null) {
            AudioProcessor[] processors = new AudioProcessor[0];
            sinkBuilder.processorChain = new LiveDataHolder(processors);
        }
        // With no output preset, one is assembled from the builder's context provider and stop
        // event, each given a default first: a tag 26 holder on this context and
        // StreamStopEvent.DEFAULT.
        if (sinkBuilder.output == null) {
            if (sinkBuilder.contextProvider == null) {
                sinkBuilder.contextProvider = new TaggedHolder(context, 26);
            }
            if (sinkBuilder.stopEvent == null) {
                sinkBuilder.stopEvent = StreamStopEvent.DEFAULT;
            }
            com.google.firebase.messaging.s_2 audioSink = new com.google.firebase.messaging.s_2();
            audioSink.a = context != null ? context.getApplicationContext() : null;
            audioSink.c = StreamStopEvent.DEFAULT;
            // Trace for a null context: d is first set to AudioCapabilities.DEFAULT, then context2
            // is null so d is replaced by the builder's capabilities; with a non-null context d is
            // not assigned here.
            if (context == null) {
                audioSink.d = AudioCapabilities.DEFAULT;
            }
            AudioCapabilities capabilities = context != null ? null : sinkBuilder.capabilities;
            Context context2 = (Context) audioSink.a;
            if (context2 == null) {
                audioSink.d = capabilities;
            }
            audioSink.b_3 = sinkBuilder.contextProvider;
            audioSink.c = sinkBuilder.stopEvent;
            if (sinkBuilder.contextProvider == null) {
                audioSink.b_3 = new TaggedHolder(context2, 26);
            }
            sinkBuilder.output = new AudioOutput(audioSink);
        } else {
            // A preset output must come without a context provider or stop event; either one set
            // fails the check.
            Preconditions.checkState(sinkBuilder.contextProvider == null);
            Preconditions.checkState(sinkBuilder.stopEvent == null);
        }
        AudioStream audioStream = new AudioStream(sinkBuilder);
        Context context3 = (Context) this.primary;
        arrayList.add(new AudioEngine(context3, (SheetButtonListener) this.secondary, eventHandler, audioRendererEventListener, audioStream));
        Looper looper = eventHandler.getLooper();
        arrayList.add(new TextRenderer(textRendererOutput, looper));
        Looper looper2 = eventHandler.getLooper();
        arrayList.add(new MetadataRenderer(metadataRendererOutput, looper2));
        arrayList.add(new MetadataRenderer(metadataRendererOutput, looper2));
        arrayList.add(new CameraMotionRenderer());
        DecoderSettings playbackControlsListener = new DecoderSettings();
        // A null context fails here, even though the audio branch above accepts one.
        context.getClass();
        playbackControlsListener.context = context;
        arrayList.add(new ImageRenderer(playbackControlsListener));
        // A zero-length array argument makes toArray return a new array sized to the list.
        return (AudioController[]) arrayList.toArray(new AudioController[0]);
    }

    /**
     * Appends to a singly linked FIFO whose tail is secondary and head is primary. A null tail
     * means an empty queue, so a head without a tail breaks that rule and throws. Example: on an
     * empty queue node A becomes head and tail; then B links after A and becomes the tail.
     */
    public synchronized void enqueue(QueueNode node) {
        QueueNode tail = (QueueNode) this.secondary;
        if (tail != null) {
            tail.next = node;
            this.secondary = node;
        } else {
            if (((QueueNode) this.primary) != null) {
                throw new IllegalStateException("Head present, but no tail");
            }
            this.secondary = node;
            this.primary = node;
        }
        // Wakes threads waiting on this holder's monitor, after the node is linked.
        notifyAll();
    }

    public File getCacheDirFile() {
        // Makes the volley File under the app cache directory once and returns that same object
        // later; only the path is built, no directory is created. Needs a Context in secondary, as
        // the default branch of the Context constructor stores.
        if (((File) this.primary) == null) {
            this.primary = new File(((Context) this.secondary).getCacheDir(), "volley");
        }

        return (File) this.primary;
    }

    public OffloadSupport resolveOffloadSupport(AudioConfig audioConfig, FormatInfo formatInfo) {
        // Answers UNSUPPORTED below API 29, for a sample rate of -1, for an unknown encoding or
        // one whose minimum SDK is above the device's, for a channel count with no mask, and when
        // AudioFormat rejects the values; otherwise the platform check for the API level decides.
        formatInfo.getClass();
        int sampleRate = formatInfo.sampleRate;
        audioConfig.getClass();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 29 && sampleRate != -1) {
            boolean variableRateSupported;
            // The variable-rate answer is cached in secondary: the first call asks the audio
            // manager, or stores false when there is no Context, and later calls reuse the
            // Boolean.
            if (((Boolean) this.secondary) != null) {
                variableRateSupported = ((Boolean) this.secondary).booleanValue();
            } else {
                if (((Context) this.primary) != null) {
                    String parameters = AudioManagers.get((Context) this.primary).getParameters("offloadVariableRateSupported");
                    // True only when the reply is exactly offloadVariableRateSupported=1; a null
                    // or any other reply stores false.
                    this.secondary = Boolean.valueOf(parameters != null && parameters.equals("offloadVariableRateSupported=1"));
                } else {
                    this.secondary = Boolean.FALSE;
                }
                variableRateSupported = ((Boolean) this.secondary).booleanValue();
            }
            String str = formatInfo.sampleMimeType;
            // A null sample MIME type throws here.
            str.getClass();
            int encoding = MimeTypeHelper.getEncoding(str, formatInfo.codecs);
            if (encoding == 0 || sdkInt < AudioTimeConverter.minSdkForEncoding(encoding)) {
                return OffloadSupport.UNSUPPORTED;
            }
            int channelMask = AudioTimeConverter.channelMaskFor(formatInfo.channelCount);
            if (channelMask == 0) {
                return OffloadSupport.UNSUPPORTED;
            }
            AudioFormat audioFormat;
            try {
                // The builder throws IllegalArgumentException for values it rejects; that is
                // turned into UNSUPPORTED rather than passed on.
                audioFormat = new AudioFormat.Builder().setSampleRate(sampleRate).setChannelMask(channelMask).setEncoding(encoding).build();
            } catch (IllegalArgumentException unused) {
                return OffloadSupport.UNSUPPORTED;
            }
            // API 31 and above go through k_2.b and older levels through OffloadCompat, both given
            // the format, the config's audio attributes and the cached flag.
            return sdkInt >= 31 ? androidx.core.view.k_2.b(audioFormat, audioConfig.getAudioAttributes(), variableRateSupported) : OffloadCompat.getOffloadSupport(audioFormat, audioConfig.getAudioAttributes(), variableRateSupported);
        }
        return OffloadSupport.UNSUPPORTED;
    }

    public NetworkResponse performRequest(PendingRequest request) {
        // Loops until a response is returned or an error is thrown; each failed attempt either
        // throws or, after its retry policy step, goes round to send the request again.
        try {
            // Taken once before the loop, so the logged lifetime covers every attempt of this
            // request.
            long startTime = SystemClock.elapsedRealtime();
            while (true) {
                com.android.volley.toolbox.a_2 httpResponse = null;
                byte[] responseBytes = null;
                try {
                    Map headers;
                    CacheEntry cacheEntry = request.getCacheEntry();
                    // Without a cache entry no conditional headers are sent.
                    if (cacheEntry == null) {
                        headers = Collections.EMPTY_MAP;
                    } else {
                        HashMap cacheHeaders = new HashMap();
                        String etag = cacheEntry.etag;
                        // A cached ETag goes out as If-None-Match, and a positive lastModified as
                        // If-Modified-Since in GMT with the US locale; a lastModified of 0 or less
                        // sends no date header.
                        if (etag != null) {
                            cacheHeaders.put("If-None-Match", etag);
                        }
                        long lastModified = cacheEntry.lastModified;
                        if (lastModified > 0) {
                            DateFormat simpleDateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
                            simpleDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
                            cacheHeaders.put("If-Modified-Since", simpleDateFormat.format(new Date(lastModified)));
                        }
                        headers = cacheHeaders;
                    }
                    httpResponse = ((HttpStack) this.primary).execute(request, headers);
                    int statusCode = httpResponse.a;
                    List list = Collections.unmodifiableList(httpResponse.b);
                    // 304 returns a not-modified response built from the request and headers,
                    // without reading a body.
                    if (statusCode == 304) {
                        SystemClock.elapsedRealtime();
                        return NetworkUtils.notModifiedResponse(request, list);
                    }
                    // A null body stream is read as an empty byte array.
                    if (((InputStream) httpResponse.d) != null) {
                        responseBytes = NetworkUtils.readBytes((InputStream) httpResponse.d, httpResponse.c, (com.android.volley.toolbox.a_2) this.secondary);
                    } else {
                        responseBytes = new byte[0];
                    }
                    long lifetime = SystemClock.elapsedRealtime() - startTime;
                    // Logs every response when debug logging is on, otherwise only slow ones.
                    // Example: a lifetime of 3500 ms logs, 3000 ms does not.
                    if (NetLog.DEBUG || lifetime > 3000) {
                        NetLog.debug("HTTP response for request=<%s> [lifetime=%d], [size=%s], [rc=%d], [retryCount=%s]", new Object[] {request, Long.valueOf(lifetime), responseBytes != null ? Integer.valueOf(responseBytes.length) : "null", Integer.valueOf(statusCode), Integer.valueOf(((BackoffRetryPolicy) request.getRetryPolicy()).retryCount)});
                    }
                    // Non-2xx statuses become an IOException so the catch below handles them with
                    // httpResponse and responseBytes already set. Example: a 404 with a readable
                    // body reaches the ClientError branch.
                    if (statusCode < 200 || statusCode > 299) {
                        throw new IOException();
                    }
                    SystemClock.elapsedRealtime();
                    return new NetworkResponse(statusCode, responseBytes, false, list);
                } catch (IOException e) {
                    // Socket timeouts are retried under the reason socket.
                    if (e instanceof SocketTimeoutException) {
                        TimeoutError timeoutError = new TimeoutError();
                        // Tag 3 holder pairs the reason string with the error to throw when
                        // retries run out.
                        TaggedHolder attempt = new TaggedHolder(3, "socket", timeoutError);
                        String reason = (String) attempt.primary;
                        RetryPolicy retryPolicy = request.getRetryPolicy();
                        // timeoutMs is read before the policy step below changes currentTimeoutMs.
                        int timeoutMs = request.getTimeoutMs();
                        try {
                            RequestError error = (RequestError) attempt.secondary;
                            BackoffRetryPolicy policy = (BackoffRetryPolicy) retryPolicy;
                            // Retry step: count up, grow the timeout by backoffMultiplier, and
                            // give up once the count passes maxRetries. Example: 2500 with
                            // multiplier 1.0 grows to 5000; with maxRetries 1 the first failure
                            // retries and the second throws.
                            int retryCount = ++policy.retryCount;
                            int currentTimeout = policy.currentTimeoutMs;
                            policy.currentTimeoutMs = currentTimeout + (int) (currentTimeout * policy.backoffMultiplier);
                            if (retryCount > policy.maxRetries) {
                                throw error;
                            }
                        } catch (RequestError giveUp) {
                            // Adds the give-up marker and rethrows the same error out of the loop.
                            request.addMarker(reason + "-timeout-giveup [timeout=" + timeoutMs + "]");
                            throw giveUp;
                        }
                        // Marks the retry; the loop then sends the request again.
                        request.addMarker(reason + "-retry [timeout=" + timeoutMs + "]");
                    } else {
                        // A malformed URL is not retried and surfaces as a RuntimeException.
                        if (e instanceof MalformedURLException) {
                            throw new RuntimeException("Bad URL " + request.getUrl(), e);
                        }
                        // A response arrived, so its status decides the error kind.
                        if (httpResponse != null) {
                            int statusCode = httpResponse.a;
                            NetLog.error("Unexpected response code %d for %s", new Object[] {Integer.valueOf(statusCode), request.getUrl()});
                            // Null responseBytes means the body could not be read, which goes to
                            // the network retry branch below.
                            if (responseBytes != null) {
                                List list = Collections.unmodifiableList(httpResponse.b);
                                SystemClock.elapsedRealtime();
                                NetworkResponse networkResponse = new NetworkResponse(statusCode, responseBytes, false, list);
                                // 401 and 403 retry as auth failures, other 4xx throw ClientError
                                // at once, 5xx retry as server errors only when the request allows
                                // it, and anything else throws ServerError. Example: a 302 is
                                // neither 4xx nor 5xx and throws ServerError.
                                if (statusCode != 401 && statusCode != 403) {
                                    if (statusCode >= 400 && statusCode <= 499) {
                                        throw new ClientError(networkResponse);
                                    }
                                    if (statusCode < 500 || statusCode > 599 || !request.shouldRetryServerErrors()) {
                                        throw new ServerError(networkResponse);
                                    }
                                    ServerError serverError = new ServerError(networkResponse);
                                    TaggedHolder attempt = new TaggedHolder(3, "server", serverError);
                                    String reason = (String) attempt.primary;
                                    RetryPolicy retryPolicy = request.getRetryPolicy();
                                    int timeoutMs = request.getTimeoutMs();
                                    try {
                                        RequestError error = (RequestError) attempt.secondary;
                                        BackoffRetryPolicy policy = (BackoffRetryPolicy) retryPolicy;
                                        int retryCount = ++policy.retryCount;
                                        int currentTimeout = policy.currentTimeoutMs;
                                        policy.currentTimeoutMs = currentTimeout + (int) (currentTimeout * policy.backoffMultiplier);
                                        if (retryCount > policy.maxRetries) {
                                            throw error;
                                        }
                                    } catch (RequestError giveUp) {
                                        request.addMarker(reason + "-timeout-giveup [timeout=" + timeoutMs + "]");
                                        throw giveUp;
                                    }
                                    request.addMarker(reason + "-retry [timeout=" + timeoutMs + "]");
                                } else {
                                    AuthFailureError authFailureError = new AuthFailureError(networkResponse);
                                    TaggedHolder attempt = new TaggedHolder(3, "auth", authFailureError);
                                    String reason = (String) attempt.primary;
                                    RetryPolicy retryPolicy = request.getRetryPolicy();
                                    int timeoutMs = request.getTimeoutMs();
                                    try {
                                        RequestError error = (RequestError) attempt.secondary;
                                        BackoffRetryPolicy policy = (BackoffRetryPolicy) retryPolicy;
                                        int retryCount = ++policy.retryCount;
                                        int currentTimeout = policy.currentTimeoutMs;
                                        policy.currentTimeoutMs = currentTimeout + (int) (currentTimeout * policy.backoffMultiplier);
                                        if (retryCount > policy.maxRetries) {
                                            throw error;
                                        }
                                    } catch (RequestError giveUp) {
                                        request.addMarker(reason + "-timeout-giveup [timeout=" + timeoutMs + "]");
                                        throw giveUp;
                                    }
                                    request.addMarker(reason + "-retry [timeout=" + timeoutMs + "]");
                                }
                            } else {
                                NetworkError networkError = new NetworkError();
                                TaggedHolder attempt = new TaggedHolder(3, "network", networkError);
                                String reason = (String) attempt.primary;
                                RetryPolicy retryPolicy = request.getRetryPolicy();
                                int timeoutMs = request.getTimeoutMs();
                                try {
                                    RequestError error = (RequestError) attempt.secondary;
                                    BackoffRetryPolicy policy = (BackoffRetryPolicy) retryPolicy;
                                    int retryCount = ++policy.retryCount;
                                    int currentTimeout = policy.currentTimeoutMs;
                                    policy.currentTimeoutMs = currentTimeout + (int) (currentTimeout * policy.backoffMultiplier);
                                    if (retryCount > policy.maxRetries) {
                                        throw error;
                                    }
                                } catch (RequestError giveUp) {
                                    request.addMarker(reason + "-timeout-giveup [timeout=" + timeoutMs + "]");
                                    throw giveUp;
                                }
                                request.addMarker(reason + "-retry [timeout=" + timeoutMs + "]");
                            }
                        } else {
                            // No response at all: when the request does not allow connection
                            // retries, NoConnectionError wraps the cause; otherwise the connection
                            // reason goes through the same retry step.
                            if (!request.shouldRetryConnectionErrors()) {
                                throw new NoConnectionError(e);
                            }
                            NoConnectionError noConnectionError = new NoConnectionError();
                            TaggedHolder attempt = new TaggedHolder(3, "connection", noConnectionError);
                            String reason = (String) attempt.primary;
                            RetryPolicy retryPolicy = request.getRetryPolicy();
                            int timeoutMs = request.getTimeoutMs();
                            try {
                                RequestError error = (RequestError) attempt.secondary;
                                BackoffRetryPolicy policy = (BackoffRetryPolicy) retryPolicy;
                                int retryCount = ++policy.retryCount;
                                int currentTimeout = policy.currentTimeoutMs;
                                policy.currentTimeoutMs = currentTimeout + (int) (currentTimeout * policy.backoffMultiplier);
                                if (retryCount > policy.maxRetries) {
                                    throw error;
                                }
                            } catch (RequestError giveUp) {
                                request.addMarker(reason + "-timeout-giveup [timeout=" + timeoutMs + "]");
                                throw giveUp;
                            }
                            request.addMarker(reason + "-retry [timeout=" + timeoutMs + "]");
                        }
                    }
                }
            }
        } catch (Throwable undeclared) {
            // sneakyThrow throws the caught Throwable as it is, RequestError subclasses and
            // runtime exceptions alike, so the throw keyword here only lets the method end without
            // a return value.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Removes and returns the head, or returns null at once on an empty queue. Clearing the tail
     * when the last node leaves keeps head and tail null together, which enqueue checks.
     */
    public synchronized QueueNode dequeue() {
        QueueNode fromBreed = (QueueNode) this.primary;
        if (fromBreed != null) {
            this.primary = fromBreed.next;
            if (fromBreed.next == null) {
                this.secondary = null;
            }
        }
        return fromBreed;
    }

    public void removeEntry(CacheKey cacheKey) {
        // secondary maps a CacheKey to a value that is in turn a key of primary, and both entries
        // are removed. An unknown cacheKey gives a null value, so primary.remove(null) runs
        // against the null key.
        Object value = ((HashMap) this.secondary).get(cacheKey);
        ((HashMap) this.secondary).remove(cacheKey);
        ((HashMap) this.primary).remove(value);
    }

    @Override
    public int getShrinkHeight() {
        return ((ExtendedFloatingActionButton) this.secondary).Q;
    }

    /**
     * The listener gets a fresh copy of the stored padding, so changes it makes to that copy leave
     * the stored values as they were for the next insets pass.
     */
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        InsetsListener insetsListener = (InsetsListener) this.primary;
        RelativePadding padding = (RelativePadding) this.secondary;
        RelativePadding paddingCopy = new RelativePadding();
        paddingCopy.start = padding.start;
        paddingCopy.top = padding.top;
        paddingCopy.end = padding.end;
        paddingCopy.bottom = padding.bottom;
        return insetsListener.onInsetsApplied(view, windowInsetsCompat, paddingCopy);
    }

    /**
     * Tag 12 holder registered by accept: cancellation removes the updates under listenerKey. A
     * RemoteException is dropped, so canceling does not throw it.
     */
    @Override
    public void onCanceled() {
        LocationClient client = (LocationClient) this.primary;
        ListenerKey listenerKey = (ListenerKey) this.secondary;
        try {
            client.removeUpdates(listenerKey, true, new ResultCallback());
        } catch (RemoteException unused) {
        }
    }

    public void setCardPadding(int left, int top, int right, int bottom) {
        // Stores the requested values in d, then passes them to CardView.e added to the matching
        // sides of c. Example: c of (4, 4, 4, 4) with left 10 gives 14 for the left side.
        CardView cardView = (CardView) this.secondary;
        cardView.d.set(left, top, right, bottom);
        Rect rect = cardView.c;
        CardView.e(cardView, rect.left + left, rect.top + top, rect.right + right, rect.bottom + bottom);
    }

    public InputStream openStream(String url) throws IOException {
        // Read and connect timeouts are both 20000 ms, that is 20 s.
        HttpURLConnection httpURLConnection = (HttpURLConnection) new URL(url).openConnection();
        httpURLConnection.setReadTimeout(20000);
        httpURLConnection.setConnectTimeout(20000);
        // Stored before the status is read, so release can disconnect it even when this method
        // throws.
        this.primary = httpURLConnection;
        int responseCode = httpURLConnection.getResponseCode();
        // Non-200 responses throw: 404 as FileNotFoundException, 503 as
        // ServiceUnavailableException, and any other code as IOException, all with the same
        // message.
        if (responseCode != 200) {
            String message = StringHelper.concat(responseCode, "Bad response: ");
            if (responseCode != 404) {
                if (responseCode == 503) {
                    throw new ServiceUnavailableException(message);
                }
                throw new IOException(message);
            }
            throw new FileNotFoundException(message);
        }
        InputStream inputStream = httpURLConnection.getInputStream();
        // Kept so release can close the stream before disconnecting.
        this.secondary = inputStream;
        return inputStream;
    }

    public void scheduleRefresh() {
        // Needs the tag 0 layout. Removes any pending message 1 carrying REFRESH_TOKEN before
        // posting a new one 1800000 ms, that is 30 minutes, later, so repeated calls keep a single
        // pending refresh.
        MainHandler handler = (MainHandler) this.primary;
        Object tokenForLog = ConnectionMonitor.REFRESH_TOKEN;
        handler.removeMessages(1, tokenForLog);
        handler.sendMessageDelayed(handler.obtainMessage(1, tokenForLog), 1800000L);
    }

    @Override
    public ResultHolder getResultHolder() {
        // Returns the ResultHolder that a tag 13 holder was built with in accept.
        return (ResultHolder) this.primary;
    }

    @Override
    public void release() {
        // Tag 1 closes the stream and disconnects the connection that openStream stored; every
        // other tag treats secondary as a ResultCallback and sets a null result.
        switch (this.tag) {
            case 1:
                HttpURLConnection httpURLConnection = (HttpURLConnection) this.primary;
                try {
                    InputStream inputStream = (InputStream) this.secondary;
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    // A failed close is logged, and the disconnect below still runs.
                    String message = e.getMessage();
                    StringBuilder sb = new StringBuilder();
                    sb.append("HttpUrlConnectionNetworkClient: Error when closing http input stream: ");
                    sb.append(message);
                    ChipComponents.logError(sb.toString(), e);
                }
                if (httpURLConnection != null) {
                    httpURLConnection.disconnect();
                    break;
                }
                break;
            default:
                ((ResultCallback) this.secondary).setResult(null);
                break;
        }
    }

    // Rethrows checked request errors without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
