package app.session2;

import app.api.callback.BooleanEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The sync that saveUser starts after it kept a local pending activation or cads reference the
 * server's user didn't have yet: asks for the user again (the request the screens post to reload
 * it), so the next answer replaces the merged data once the server has it.
 */
final class DeltaSyncTask implements Runnable {

    @Override
    public void run() {
        EventBus.getDefault().post(new BooleanEvent(false));
    }
}
