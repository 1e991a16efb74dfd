/*
 * Posts a runnable on a fresh Handler after a delay, wrapped in a TaskRunner together with the
 * activity. Cancelable runnables are kept in pendingTasks, keyed by their Handler, so that
 * cancelDelayed can remove them.
 */
package br.com.dormerix.zonaazul.utils;

import android.app.Activity;
import android.os.Handler;

import app.tasks.TaskRunner;

import java.util.HashMap;

public abstract class DelayedTasks {

    public static final HashMap pendingTasks = new HashMap();

    public static void cancelDelayed(Handler handler) {

        if (handler != null) {

            Runnable runnable = (Runnable) pendingTasks.get(handler);

            if (runnable != null) {

                handler.removeCallbacks(runnable);
                pendingTasks.remove(handler);

            }

        }

    }


    public static Handler postDelayed( Activity activity, Runnable runnable, long delayMillis, boolean cancelable ) {

        final Handler handler = new Handler();
        final Runnable task = new TaskRunner( 4, activity, runnable );
        Runnable r = new Runnable() {
            public void run() {
                pendingTasks.remove( handler );
                task.run();
            }
        };
        handler.postDelayed( r, delayMillis );

        // Non-cancelable tasks are never stored, so cancelDelayed finds nothing for their Handler;
        // a stored entry is removed when its task runs.
        if( cancelable ) pendingTasks.put( handler, r );

        return handler;
    }

}
