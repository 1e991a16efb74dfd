package timing;

/** The clock that a measurement ServiceProvider hands out. */
public interface TimeSource {
}
