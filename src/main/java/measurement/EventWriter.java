package measurement;

/** The writer of measurement events that a ServiceProvider hands out. */
public interface EventWriter {
}
