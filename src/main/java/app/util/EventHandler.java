package app.util;

/**
 * Callback whose implementations receive the TaskHandler to act on.
 */
public interface EventHandler {
    void handle(app.dispatch2.TaskHandler handler);
}
