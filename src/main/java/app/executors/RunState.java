/*
 * Drain states of SequentialExecutor, from IDLE through RUNNING.
 */
package app.executors;

public enum RunState {
    IDLE,
    QUEUING,
    QUEUED,
    RUNNING;

    private RunState() {
    }
}
