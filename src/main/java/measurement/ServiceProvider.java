package measurement;

import android.content.Context;

import storage.Buffer;
import timing.TimeSource;

/** What a measurement component can be asked for: its session, context, clock, buffer and writer. */
public interface ServiceProvider {
    Session getSession();

    Context getContext();

    TimeSource getTimeSource();

    Buffer getBuffer();

    EventWriter getWriter();
}
