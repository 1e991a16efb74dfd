/*
 * Implements several unrelated single-method interfaces in one class, and kind chooses the
 * behaviour wherever a method has more than one variant. The methods cover a task failure
 * callback, a continuation that resolves to null, writer steps, executor shutdown, turning a
 * performance metric into bytes, looking up media extractor constructors by reflection, setting a
 * static strict-mode flag, creating a detached surface for a ZoomListener, and building components
 * from a container. The only instance state is the kind set at construction. The flag write
 * changes static state shared beyond this object.
 */
package app.booking.compose;

import android.content.pm.ShortcutManager;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import br.com.dormerix.zonaazul.activity.booking.BookingTicketActivity;

import app.app.util.ThreadPool;

import com.google.firebase.abt.component.AbtRegistrar;
import com.google.firebase.perf.v1.PerfMetric;

import com.google.android.gms.tasks.Tasks;
import app.events.ComponentContainer;
import app.events.EventListener2;
import app.events.Qualifier;
import app.codec.ProtoAnnotation;
import app.codec.ProtoRegistry;
import app.codec.ProtoWriter;
import app.fueling.ComposeStateHelper;
import app.leak.LeakTracker;
import app.observe.EventObserver;
import app.media.CueConsumer;
import app.report.ReportObserver;
import app.strict.FlagsHolder;
import app.strict.StrictModeFlags;
import app.result.FirstResult;
import app.result.SecondResult;
import app.surface.SurfaceReleaser;
import app.view.SurfaceProvider;
import app.view.ZoomListener;
import app.io.Encoder;
import app.io.Payload;
import app.io.Writer;
import app.task.CompleteListener;
import app.task.CompletedTask;
import app.task.Continuation;
import app.ui.callbacks2.ModuleSpec;

import java.util.Set;
import java.util.concurrent.ExecutorService;

public final class MultiCallback implements CompleteListener, EventObserver, CueConsumer, SurfaceProvider, Encoder, EventListener2, Continuation, ReportObserver {
    public final int kind;

    @Override
    public void onFailure(Exception exc) {
        // The failure is not rethrown or recorded anywhere.
        int i = BookingTicketActivity.stabilityParams;
    }

    @Override
    public CompletedTask then(Object obj) {
        // Every kind resolves at once with a completed task holding null. Only the expected type
        // of the input differs, and an input of the wrong type throws ClassCastException.
        switch (this.kind) {
            case 16:
                FirstResult firstResult = (FirstResult) obj;
                return Tasks.forResult(null);
            case 17:
                SecondResult secondResult = (SecondResult) obj;
                return Tasks.forResult(null);
            default:
                SecondResult secondResult2 = (SecondResult) obj;
                return Tasks.forResult(null);
        }
    }

    public MultiCallback(int i) {
        this.kind = i;
    }

    /**
     * Sets the preferred colour space on the decode options that BitmapFactory reads when
     * decoding.
     */
    public static void setPreferredColorSpace(BitmapFactory.Options options, ColorSpace colorSpace) {
        options.inPreferredColorSpace = colorSpace;
    }

    public static Class getShortcutManagerClass() {
        return ShortcutManager.class;
    }

    @Override
    public void write(Writer writer, Payload payload, boolean z) {
        // Kind selects one writer step: 9 writes the header, 10 the footer, 11 the body, 12
        // flushes, and any other kind closes the writer. The payload goes only to the header,
        // footer and body steps.
        switch (this.kind) {
            case 9:
                writer.writeHeader(payload);
                return;
            case 10:
                writer.writeFooter(payload);
                return;
            case 11:
                writer.writeBody(payload);
                return;
            case 12:
                writer.flush();
                return;
            default:
                writer.close();
                return;
        }
    }

    /**
     * Shuts down the given ExecutorService. It stops accepting new tasks but does not wait for
     * already submitted ones to finish.
     */
    @Override
    public void accept(Object obj) {
        ((ExecutorService) obj).shutdown();
    }

    @Override
    public Object apply(Object obj) {
        // Returns the PerfMetric's serialized byte form.
        return ((PerfMetric) obj).toByteArray();
    }

    /**
     * Looks up a media extractor constructor by class name at run time. Kind 24 returns null
     * unless the FLAC library reports itself available. Any other kind looks up the MIDI extractor
     * directly and lets ClassNotFoundException or NoSuchMethodException propagate if it is absent.
     */
    public java.lang.reflect.Constructor createExtractorConstructor() throws ClassNotFoundException, NoSuchMethodException {
        int i = this.kind;
        java.lang.reflect.Constructor constructor = null;
        switch (i) {
            case 24:
                // The FLAC extractor is only offered when its native library reports itself available
                if (Boolean.TRUE.equals(ComposeStateHelper.invokeStatic("androidx.media3.decoder.flac.FlacLibrary", "isAvailable", null, null, null))) {
                    // The FLAC constructor takes one int argument. asSubclass throws
                    // ClassCastException if the loaded class is not a ModuleSpec.
                    constructor = Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(ModuleSpec.class).getConstructor(Integer.TYPE);
                }
                return constructor;
            default:
                // The MIDI extractor is looked up through its no-argument constructor.
                constructor = Class.forName("androidx.media3.decoder.midi.MidiExtractor").asSubclass(ModuleSpec.class).getConstructor(new Class[0]);
                return constructor;
        }
    }

    @Override
    public void setFlacEnabled(boolean z) {
        // Both branches write true or false to the static StrictModeFlags.enabled flag, but only
        // while LeakTracker is not tracking StrictModeFlags. Any throwable from the write is
        // reported to LeakTracker and not rethrown.
        if (z) {
            FlagsHolder flagsHolder = StrictModeFlags.holder;
            if (!LeakTracker.isTracked(StrictModeFlags.class)) {
                try {
                    StrictModeFlags.enabled.set(true);
                    return;
                } catch (Throwable th) {
                    LeakTracker.reportLeak(th, StrictModeFlags.class);
                    return;
                }
            }
            return;
        }
        FlagsHolder flagsHolder2 = StrictModeFlags.holder;
        if (!LeakTracker.isTracked(StrictModeFlags.class)) {
            try {
                StrictModeFlags.enabled.set(false);
            } catch (Throwable th2) {
                LeakTracker.reportLeak(th2, StrictModeFlags.class);
            }
        }
    }

    @Override
    public void provideSurface(ZoomListener zoomListener) {
        // The buffer size comes from the listener's resolution. Detaching from the GL context
        // right after creation leaves the texture attached to no context.
        SurfaceTexture surfaceTexture = new SurfaceTexture(0);
        surfaceTexture.setDefaultBufferSize(zoomListener.resolution.getWidth(), zoomListener.resolution.getHeight());
        surfaceTexture.detachFromGLContext();
        Surface surface = new Surface(surfaceTexture);
        // The surface is handed to the listener along with ThreadPool.executor() and a
        // SurfaceReleaser that holds both the surface and its texture.
        zoomListener.supplySurface(surface, ThreadPool.executor(), new SurfaceReleaser(0, surface, surfaceTexture));
    }

    @Override
    public Object create(ComponentContainer componentContainer) {
        int i = this.kind;
        switch (i) {
            case 14:
                // Collects every component registered under the ProtoAnnotation qualifier.
                Set e = componentContainer.setOf(Qualifier.of(ProtoAnnotation.class));
                ProtoWriter protoWriter = ProtoWriter.instance;
                // Lazy initialisation with two checks: the shared ProtoWriter is created under the
                // class lock, and the second null check stops two threads that both saw null from
                // each creating one.
                if (protoWriter == null) {
                    synchronized (ProtoWriter.class) {
                        protoWriter = ProtoWriter.instance;
                        if (protoWriter == null) {
                            protoWriter = new ProtoWriter(0);
                            ProtoWriter.instance = protoWriter;
                        }
                    }
                }
                return new ProtoRegistry(e, protoWriter);
            default:
                // Any kind other than 14 passes the container to AbtRegistrar.a and returns its
                // result.
                return AbtRegistrar.a(componentContainer);
        }
    }
}
