/*
 * Shows the dialog_insurer layout as an activity and reports the screen to analytics, then wires
 * its close, confirm and cancel buttons to one listener class.
 */
package br.com.dormerix.zonaazul.activity.dialog;

import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import br.com.jalravo.R;

import c7.InsurerDialogListener;

import app.dispatch.AnalyticsTracker;

import app.base.BaseActivity2;

import y7.DialogInsurerBinding;

public final class InsurerDialog extends BaseActivity2 {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // logTag is inherited from the base class and is set here before trackScreen, so the
        // tracked name is this dialog's.
        logTag = AnalyticsTracker.screenName(R.string.screen_insurance_policy_dialog, this, null);
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag);

        ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.dialog_insurer);
        DialogInsurerBinding dialogInsurerBinding = (DialogInsurerBinding) binding;
        // One listener type serves all three buttons; the index 0, 1 or 2 is the only thing that
        // tells their handlers apart.
        dialogInsurerBinding.closeButton.setOnClickListener(new InsurerDialogListener(this, 0));
        dialogInsurerBinding.confirmButton.setOnClickListener(new InsurerDialogListener(this, 1));
        dialogInsurerBinding.cancelButton.setOnClickListener(new InsurerDialogListener(this, 2));
    }
}
