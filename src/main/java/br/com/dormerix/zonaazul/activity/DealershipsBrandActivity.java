/*
 * Shows the automakers that the EventBus reply returns, filtered by the text typed into a search
 * field. onCreate builds the adapter, pre-fills the search text from the "MODEL_QUERY" extra, and
 * posts one AutomakersRequest. The loaded and failed events are accepted only when they refer to
 * that request. Filtering rebuilds the adapter's items from the full automakers list on each call.
 * The keyboard is raised on every start and hidden before the screen is left.
 */
package br.com.dormerix.zonaazul.activity;

import app.adapters.BindingItemAdapter;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import app.api.callback.AutomakersFailedEvent;
import app.api.callback.AutomakersLoadedEvent;
import app.api.callback.AutomakersRequest;
import app.base.BaseActivity2;
import app.databinding.DealershipsBrandBinding;
import app.dispatch3.ActionDispatcher;
import app.events2.BookingAvailabilityCards;
import ui.ComposeSpacers;
import app.ui.widgets.DispatchTask;
import app.ui.widgets.MultiClickListener;

import br.com.dormerix.zonaazul.model.Automaker;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.jalravo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class DealershipsBrandActivity extends BaseActivity2 {

    public static final int STATIC_INIT_MARKER;

    static {
        STATIC_INIT_MARKER = 0;
    }

    public DealershipsBrandBinding binding;
    /**
     * Full unfiltered list from the last successful load; it stays null until then, and
     * filterAutomakers always reads from it.
     */
    public List<Automaker> automakers;
    public BindingItemAdapter automakerAdapter;
    /**
     * The single request this screen posts; reply events are compared with it by reference.
     */
    public AutomakersRequest automakersRequest;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_dealerships_brand);

        this.registerEventBus = true;
        String modelQuery = getIntent().getStringExtra("MODEL_QUERY");

        if (modelQuery != null) {
            // A query passed in by the caller pre-fills the search field.
            binding.searchField.getInputText().setText(modelQuery);
        }

        binding.backButton.setOnClickListener(new MultiClickListener(this, 8));
        binding.searchField.setListener(new ActionDispatcher((Object) this, 9));

        automakerAdapter = new BindingItemAdapter(this, this, new int[]{0});
        ComposeSpacers.setupRecyclerView(binding.recyclerView, 1);
        binding.recyclerView.setAdapter(automakerAdapter);

        automakerAdapter.itemClickListener = new BookingAvailabilityCards(this, 7);

        automakersRequest = new AutomakersRequest();
        // Loading starts as soon as the screen is created; results arrive asynchronously through
        // onEvent.
        EventBus.getDefault().post(automakersRequest);
    }

    @Override
    public final void onBackPressed() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // Hides the keyboard right away, while the exit itself is deferred by 300 ms through
        // DelayedTasks.
        imm.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);
        // Leave only after the keyboard had time to close
        DelayedTasks.postDelayed(this, new DispatchTask(
                DealershipsBrandActivity.this, 21
        ), 300L, false);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Focus and the keyboard are requested on every onStart, so the search field is ready
        // again when the user returns to the screen.
        if (!binding.searchField.hasFocus()) {
            binding.searchField.getInputText().requestFocus();
        }
        showKeyboard(binding.searchField.getInputText());
    }

    @Subscribe
    public void onEvent(AutomakersLoadedEvent response) {
        if (response.target == automakersRequest) {
            binding.loadingView.hide();
            automakers = response.automakers;
            // The list is shown unfiltered after loading, even if the field was pre-filled with a
            // query.
            filterAutomakers(null);
        }
    }

    @Subscribe
    public void onEvent(AutomakersFailedEvent response) {
        if (response.request == automakersRequest) {
            binding.loadingView.hide();
            // Errors are shown through DialogUtils using this screen's logTag.
            DialogUtils.showResponseError(this, response, 1, logTag);
        }
    }

    /**
     * A null or empty query shows the whole list, which is itself null before loading. Any other
     * query keeps names containing it as a case-sensitive substring: "Fi" keeps "Fiat" but not
     * "fiat". Automakers with a null name never match.
     */
    public final void filterAutomakers(String query) {
        List<Automaker> result = new ArrayList<>();

        if (query == null || query.isEmpty()) {
            result = this.automakers;
        } else {
            if (automakers != null) {
                for (Automaker automaker : automakers) {
                    if (automaker.getName() != null && automaker.getName().contains(query)) {
                        result.add(automaker);
                    }
                }
            }
        }

        // The empty view appears both when nothing matched and when no list has been loaded yet.
        if (result != null && !result.isEmpty()) {
            binding.emptyView.setVisibility(View.GONE);
        } else {
            binding.emptyView.setVisibility(View.VISIBLE);
        }

        automakerAdapter.setItems(result);
    }

    public void showKeyboard(View view) {
        // The keyboard is requested only when the view actually takes focus.
        if (view.requestFocus())
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }
}
