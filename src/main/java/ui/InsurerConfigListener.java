package ui;

import org.json.JSONObject;

import com.google.gson.Gson;

import br.com.dormerix.zonaazul.activity.InsurerActivity;
import br.com.dormerix.zonaazul.model.InsurerLanding;
import br.com.dormerix.zonaazul.utils.RemoteConfigListener;
import br.com.dormerix.zonaazul.utils.RemoteConfigUtils;

/**
 * The remote config came for the insurer landing: its texts ("insurer_landing") are read; with showPages the
 * landing pages show them (without texts the loader hides).
 */
public final class InsurerConfigListener implements RemoteConfigListener {
    private final InsurerActivity activity;
    private final boolean showPages;

    public InsurerConfigListener(InsurerActivity activity, boolean showPages) {
        this.activity = activity;
        this.showPages = showPages;
    }

    @Override
    public void onRemoteConfigReady() {
        activity.runOnUiThread(() -> {
            JSONObject landing = RemoteConfigUtils.getJsonObject("insurer_landing");
            if (landing != null) activity.insurerLanding = new Gson().fromJson(landing.toString(), InsurerLanding.class);
            if (!showPages) return;
            if (activity.insurerLanding != null) activity.setupLandingPages();
            else activity.hideLoading();
        });
    }
}
