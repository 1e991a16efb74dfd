package androidx.activity;

import br.com.dormerix.zonaazul.activity.InsurerListActivity;

/**
 * The app's delayed runnable that R8 merged under this library package name: kind 26 is the insurer list leaving
 * after its back press, once the keyboard had time to close.
 */
public final class DelayedExitRunnable implements Runnable {
    public final int a;
    public final Object b;

    public DelayedExitRunnable(int a, Object b) {
        this.a = a;
        this.b = b;
    }

    @Override
    public void run() {
        InsurerListActivity activity = (InsurerListActivity) b;
        activity.finish();
        activity.exitAnimated();
    }
}
