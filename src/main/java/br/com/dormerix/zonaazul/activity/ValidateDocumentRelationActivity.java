/*
 * Lets the user enter or pick a family relation. A masked text input sits above a horizontal list
 * of fixed Portuguese relation names, and filterRelations narrows that list by a query. onCreate
 * wires the input, the list and the action button to listeners, then shows the full list.
 * returnResult hands the input's current text back to the calling activity as the "relation" extra
 * and closes the screen.
 */
package br.com.dormerix.zonaazul.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.jalravo.R;

import j8.RelationAdapter;

import java.util.ArrayList;
import java.util.Locale;

import k8.ItemSpacingDecoration;

import app.dispatch.AnalyticsTracker;

import s8.RemoteConfig;

import app.base.BaseActivity2;
import listeners.ClickListener;
import y6.RelationListener;

import y7.ActivityValidateDocumentRelationBinding;

public final class ValidateDocumentRelationActivity extends BaseActivity2 {

    public static final int BASE_INDEX = 0;

    public final RelationListener receiver = new RelationListener(this);

    public ActivityValidateDocumentRelationBinding binding;

    public RelationAdapter adapter;

    public FormMaskedInputView inputText;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_validate_document_relation);
        setSupportActionBar(binding.toolbarLayout.toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        AnalyticsTracker.getInstance(this).logScreen(this, logTag);

        inputText = binding.inputText;
        inputText.setReceiver(receiver);

        // Focus is requested on both the wrapper view and its inner EditText, so the text field
        // itself ends up focused when the screen opens.
        inputText.requestFocus();
        inputText.getEditText().requestFocus();
        inputText.setKeyboardSubmitListener(new RelationListener(this));

        adapter = new RelationAdapter(this, R.layout.item_relation, 199, null);
        adapter.formInputListener = new RelationListener(this);

        LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        binding.recyclerView.setLayoutManager(llm);

        // The two 10 dp values are converted to pixels before use, so the gap between items is the
        // same on every screen density.
        ItemSpacingDecoration itemSpacingDecoration = new ItemSpacingDecoration((int) RemoteConfig.dpToPx(10.0F), (int) RemoteConfig.dpToPx(10.0F), BASE_INDEX, false);
        binding.recyclerView.addItemDecoration(itemSpacingDecoration);
        binding.recyclerView.setAdapter(adapter);

        binding.actionButton.setOnClickListener(new ClickListener(this, 21));

        // Passing null takes the empty-query branch, so the list starts out showing every option.
        filterRelations(null);
    }

    @Override
    public final void onBackPressed() {
        // No result is set before finishing, so the caller receives the default cancelled result.
        this.finish();
        this.animateBack();
    }

    /**
     * Builds a new list on each call, in this fixed alphabetical order, which is also the order
     * shown on screen; callers may change the returned list without affecting later calls.
     */
    public static ArrayList getRelationOptions() {
        ArrayList<String> options = new ArrayList<>();
        options.add("Avó");
        options.add("Avô");
        options.add("Cunhada");
        options.add("Cunhado");
        options.add("Enteada");
        options.add("Enteado");
        options.add("Filha");
        options.add("Filho");
        options.add("Genro");
        options.add("Irmã");
        options.add("Irmão");
        options.add("Madrasta");
        options.add("Mãe");
        options.add("Neta");
        options.add("Neto");
        options.add("Nora");
        options.add("Padastro");
        options.add("Pai");
        options.add("Prima");
        options.add("Primo");
        options.add("Sobrinha");
        options.add("Sobrinho");
        options.add("Sogra");
        options.add("Sogro");
        options.add("Tia");
        options.add("Tio");
        return options;
    }

    /**
     * Keeps options whose text contains the query, ignoring case under the default locale and
     * keeping list order. For example, "TI" lowercases to "ti" and yields [Tia, Tio]. A query with
     * no match yields an empty list, and a null or empty query yields all options.
     */
    public final void filterRelations(String query) {
        ArrayList<String> filtered = new ArrayList<>();
        if (query != null && query.length() != 0) {
            for (String option : (ArrayList<String>) getRelationOptions()) {
                String lowerOption = option.toLowerCase(Locale.getDefault());
                String lowerQuery = query.toLowerCase(Locale.getDefault());
                if (lowerOption.contains(lowerQuery)) {
                    filtered.add(option);
                }
            }
        } else {
            filtered = getRelationOptions();
        }
        // The adapter is created partway through onCreate, so a call made before that point skips
        // the update rather than failing.
        if (adapter != null) {
            adapter.setItems(filtered);
        }
    }


    public final void returnResult() {
        Intent intent = getIntent();
        // The extra is written onto the intent that started this activity, and that same intent is
        // returned as the result data.
        intent.putExtra("relation", inputText.getText());
        setResult(Activity.RESULT_OK, getIntent());
        finish();
        animateExit();
    }



}
