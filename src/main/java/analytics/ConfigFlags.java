package analytics;

/** Measurement settings read at run time; logTag is the logcat tag of AttributeBuilder.log. */
public final class ConfigFlags {
    public static final Flag logTag = new Flag("Analytics");

    public static final class Flag {
        private final Object value;

        Flag(Object value) {
            this.value = value;
        }

        public Object value() {
            return value;
        }
    }
}
