/*
 * Shows the plate from the "plate" extra and three actions (SMS, call, app), which all use
 * NoConnectionClickListener with different int codes. The SMS and URA numbers are read from remote
 * config into fields when the screen is created. Only the URA number is also bound to the layout
 * for display; the SMS number is kept only in its field.
 */
package br.com.dormerix.zonaazul.activity;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity2;
import app.base.NoConnectionClickListener;
import app.databinding.NoConnectionDetailBinding;

import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

public class NoConnectionDetailActivity extends BaseActivity2 {

    public NoConnectionDetailBinding binding;

    public String smsNumber;
    public String uraNumber;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_warning_connection_detail);

        String plate = getIntent().getStringExtra("plate");
        binding.setPlate(plate);

        setSupportActionBar(binding.appBar.getToolbar());
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding.appBar.setTitle(R.string.public_parking_activation_no_connection_detail_navigation_title);

        smsNumber = AppUtils.getRemoteString("sms_number");
        binding.smsButton.setOnClickListener(new NoConnectionClickListener(this, 0));

        uraNumber = AppUtils.getRemoteString("ura_number");
        binding.setUraNumber(uraNumber);
        binding.callButton.setOnClickListener(new NoConnectionClickListener(this, 2));

        binding.appButton.setOnClickListener(new NoConnectionClickListener(this, 1));
    }
}
