/*
 * Tells the user there is no connection and shows a call button only when the "has_ura_enabled"
 * config flag is on and a "plate" extra was passed. The plate goes to the button's
 * ClickDispatcher, so a hidden button never receives a null plate through a click. Back runs the
 * normal back handling, then the exit animation.
 */
package br.com.dormerix.zonaazul.activity;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity2;
import app.databinding.NoConnectionBinding;
import app.ui.widgets.ClickDispatcher;

import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

public class NoConnectionActivity extends BaseActivity2 {

    public static final int STATIC_INIT_MARKER;

    static {
        STATIC_INIT_MARKER = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        NoConnectionBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_no_connection);

        setSupportActionBar(binding.appBar.getToolbar());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.appBar.setTitle(R.string.public_parking_activation_no_connection_navigation_title);

        String plate = getIntent().getStringExtra("plate");

        binding.callButton.setVisibility(AppUtils.getBooleanConfig("has_ura_enabled") && plate != null ? View.VISIBLE : View.GONE);

        binding.callButton.setOnClickListener(new ClickDispatcher(7, this, plate));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        animateExit();
    }
}
