package measurement;

/** A measurement session; flush() hands on what it holds. */
public interface Session {
    void flush();
}
