/*
 * Screen listing three History receipt types, CAD_ACTIVATE, CAD_BUY and FUEL, with CAD_ACTIVATE
 * selected at the start. The confirm button's listener gets the monthly_receipts id from the
 * extras. In onActivityResult, result code 5, or RESULT_OK for request 405, closes this screen
 * with the same code and data.
 */
package br.com.dormerix.zonaazul.activity;

import app.base.BaseActivity2;
import app.base.ReceiptClickListener;
import app.base.ReceiptTypeAdapter;
import app.databinding.SelectTypeReceiptBinding;
import app.listeners.ActionListener;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.dormerix.zonaazul.model.History;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

import io.intercom.android.sdk.activities.ActivityClickListener;

import java.util.ArrayList;

public class SelectTypeReceiptActivity extends BaseActivity2 {

    public static final int DEFAULT_RESULT = RESULT_CANCELED;

    public ReceiptTypeAdapter adapter;
    public History.Type selectedType;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SelectTypeReceiptBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_select_type_receipt);

        // The header sits below the status bar. The bottom container is lifted by the navigation
        // bar height, and the list gets the same bottom padding.
        binding.header.setPadding(0, AppUtils.getStatusBarHeight(), 0, 0);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) binding.bottomContainer.getLayoutParams();
        params.bottomMargin = AppUtils.getNavigationBarHeight(this);
        binding.bottomContainer.setLayoutParams(params);

        binding.recyclerView.setPadding(0, 0 ,0 , params.bottomMargin);

        // -1 when absent; passed unchanged to the confirm listener.
        long monthlyReceipts = getIntent().getLongExtra("monthly_receipts", -1);


        binding.backButton.setOnClickListener(new ActivityClickListener(this, 17));
        binding.confirmButton.setOnClickListener(new ReceiptClickListener(this, monthlyReceipts));

        adapter = new ReceiptTypeAdapter(this, this, 0);

        adapter.listener = new ActionListener(this, 25);
        binding.recyclerView.setAdapter(adapter);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));

        ArrayList<History.Type> paymentType = new ArrayList<>();
        paymentType.add(History.Type.CAD_ACTIVATE);
        paymentType.add(History.Type.CAD_BUY);
        paymentType.add(History.Type.FUEL);

        // The starting selection is the first item added to the list above.
        selectedType = History.Type.CAD_ACTIVATE;
        adapter.setItems(paymentType);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Code 5 is forwarded whatever the request code was; RESULT_OK is forwarded only for
        // request 405.
        if (resultCode == 5) {
            setResult(5, data);
            finish();
            animateFadeInSlow();
        }else if (requestCode == 405 && resultCode == RESULT_OK) {
            setResult(RESULT_OK, data);
            finish();
            animateFadeInSlow();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        animateFadeInSlow();
    }
}
