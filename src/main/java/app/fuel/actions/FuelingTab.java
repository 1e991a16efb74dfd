package app.fuel.actions;

/**
 * The sheet that the fueling home screen shows over its content (its selectedTab): the help sheet
 * that its "help" action opens. The constant carries a string equal to its own name.
 */
public enum FuelingTab {
    HELP("HELP");

    private final String value;

    FuelingTab(String value) {
        this.value = value;
    }

    public final String getValue() {
        return this.value;
    }
}
