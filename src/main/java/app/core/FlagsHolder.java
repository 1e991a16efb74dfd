package app.core;

public abstract class FlagsHolder {
    public static final int NO_FLAGS;

    // Assigned at class initialization, which also touches the class loader.
    static {
        // Assigned in a static block, so readers initialize this class.
        NO_FLAGS = 0;
        FlagsHolder.class.getClassLoader();
    }
}
