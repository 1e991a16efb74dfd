package storage;

/** The buffer that a measurement ServiceProvider hands out. */
public interface Buffer {
}
