/*
 * Single callback reporting a step change as an integer.
 */
package app.ui.widgets;

public interface StepCallback {
    void onStepChanged(int i);
}
