package ui;

import br.com.dormerix.zonaazul.activity.InsurerActivity;

/**
 * The insurer landing's delayed step: the policy upload starts (its documents first), kind 0 when the screen was
 * opened to upload the policy, kind 1 when the insurer just saved has none.
 */
public final class PolicyUploadRunnable implements Runnable {
    private final InsurerActivity activity;
    private final int kind;

    public PolicyUploadRunnable(InsurerActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0 || kind == 1) activity.binding.uploadPolicyButton.performClick();
    }
}
