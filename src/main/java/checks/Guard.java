package checks;

public final class Guard {
    /** Throws NullPointerException when the reference is null, else gives it back. */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
