/*
 * Holds a configuration, a clock, a scheduler and a scheduled-work map that starts empty, all set
 * at construction, plus a shared log tag from LogManager.forTag.
 */
package work.scheduling;

import app.codec.ProtoWriter;

import java.util.HashMap;

import app.logging.LogManager;
import androidx.work.impl.Scheduler;

public final class DelayedWorkTracker {
    public static final String TAG = LogManager.forTag("DelayedWorkTracker");
    public final Configuration configuration;
    public final ProtoWriter clock;
    public final Scheduler scheduler;
    public final HashMap scheduledWork;

    public DelayedWorkTracker(Configuration configuration, ProtoWriter clock, Scheduler scheduler) {
        this.configuration = configuration;
        this.clock = clock;
        this.scheduler = scheduler;
        this.scheduledWork = new HashMap();
    }
}
