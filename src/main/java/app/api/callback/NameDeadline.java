/*
 * Pairs a name with a boxed Long deadline, which may be null.
 */
package app.api.callback;

public final class NameDeadline {
    public final String name;
    public final Long deadline;

    public NameDeadline(String name, Long deadline) {
        this.name = name;
        this.deadline = deadline;
    }
}
