/*
 * Callback pair: onMessage receives a result, and onError receives a failure.
 */
package app.core;

public abstract class ResultListener {
    public abstract void onError(Throwable t);

    public abstract void onMessage(com.google.firebase.messaging.s_2 result);
}
