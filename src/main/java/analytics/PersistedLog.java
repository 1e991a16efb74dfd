package analytics;

import java.io.Writer;

/** A log that keeps the measurement events written to it; ready once it has somewhere to write. */
public class PersistedLog {
    public final Writer writer;
    public boolean isReady;

    public PersistedLog(Writer writer) {
        this.writer = writer;
        this.isReady = writer != null;
    }
}
