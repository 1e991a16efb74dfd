/*
 * Shows a paged toll-tag statement with month headers and lets the user filter it by vehicle and
 * ask for a monthly receipt by email. Each load posts a new TollTagStatementHolder on the default
 * EventBus and keeps it in statementRequest. Result and error events are matched against it by
 * identity, so replies to older requests are dropped. Page replies are merged into pagedAdapter
 * through currentPage, lastItem and headerAdded, which onStart and filterByVehicle reset. Monthly
 * receipts follow the same pattern with monthlyRequest and sticky events.
 */
package br.com.dormerix.zonaazul.activity;

import br.com.dormerix.zonaazul.utils.DialogUtils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import br.com.dormerix.zonaazul.model.TollTagDashboardItem;
import br.com.dormerix.zonaazul.model.TollTagStatementBody;
import br.com.dormerix.zonaazul.model.TollTagStatementMonthlyBody;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.jalravo.R;

import com.jay.widget.StickyHeadersLinearLayoutManager;

import adapters.ActivationBalanceHeaderItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import app.dispatch.AnalyticsTracker;

import q7.MonthlyReceiptRequest;
import q7.ReceiptErrorEvent;
import q7.ReceiptSentEvent;
import app.api.callback.TollTagStatementEvent;
import q7.StatementLoadedEvent;
import app.api.callback.TollTagStatementHolder;

import s8.DateParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import t8.DialogBuilder;
import app.ui.widgets.ComboSelectorView;

import app.base.BaseActivity2;
import listeners.ClickListener;
import y6.PagedAdapter;
import y6.StatementListeners;
import y6.ItemAdapter;

import y7.ActivityStatementBinding;

import app.session2.SessionManager2;

public class TollTagStatementActivity extends BaseActivity2 {
    public static final int FIRST_PAGE = 0;
    /**
     * Last statement item added to the list, kept across pages so a page that continues the same
     * month adds no new header.
     */
    public TollTagDashboardItem lastItem = null;
    public ActivityStatementBinding binding;
    public TollTagStatementHolder statementRequest;
    public MonthlyReceiptRequest monthlyRequest;
    public PagedAdapter pagedAdapter;
    public ItemAdapter itemAdapter;
    /**
     * Zero-based page number sent in the next request, moved forward only after a reply shows more
     * pages exist.
     */
    public int currentPage;
    /**
     * False until a header is put before the first item of a fresh list, which forces that first
     * header whatever lastItem holds.
     */
    public boolean headerAdded = false;
    public Calendar calendar;
    public ComboSelectorView vehicleFilter;
    public Vehicle vehicle;
    public String registrationPlate;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        binding = DataBindingUtil.setContentView(this, R.layout.activity_toll_tag_statement);
        balanceView = binding.balanceView;
        balanceView.titleView.setText(getString(R.string.zul_toll_statement));
        super.onCreate(savedInstanceState);
        initialized = true;

        // Open the requested receipt only on a fresh launch, not when relaunched from history
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) <= 0 && !intentHandled) {
            intentHandled = true;

            // A missing extra reads as 0, so only a positive id opens the receipt screen straight
            // away.
            long id = getIntent().getLongExtra("id", 0);
            if (id > 0)
                openReceipt(id, null);
        }

        itemAdapter = new ItemAdapter(this, this, R.layout.item_toll_tag_statement, 226, 17);
        binding.filterBar.getRoot().setOnClickListener(new ClickListener(this, 19));
        itemAdapter.formInputListener = new StatementListeners(this, 0);

        calendar = Calendar.getInstance();

        pagedAdapter = new PagedAdapter(this, this, itemAdapter, new StatementListeners(this, 1), 3);
        pagedAdapter.loadMoreListener = new StatementListeners(this, 2);

        StickyHeadersLinearLayoutManager layoutManager = new StickyHeadersLinearLayoutManager<>();

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(pagedAdapter);

        analyticsScreen = AnalyticsTracker.start(R.string.screen_toll_tag_statement, this, null);
        AnalyticsTracker.getInstance(this).trackScreen(this, analyticsScreen);

        ComboSelectorView guestFilterDialog = new ComboSelectorView(this);
        vehicleFilter = guestFilterDialog;
        // Every vehicle in the session is offered, and the added header entry stands for no plate
        // filter.
        List<Vehicle> vehicles = SessionManager2.getVehicles(null);
        vehicleFilter.showItems(getString(R.string.history_filter_title), R.layout.item_vehicle_version, 269, vehicles);
        vehicleFilter.addHeader(new ActivationBalanceHeaderItem("Todos os ve\u00edculos", 1, R.layout.header_filter, 128), true);
        vehicleFilter.setItemEventListener(new StatementListeners(this, 3));
        vehicleFilter.setHeaderEventListener(new StatementListeners(this, 4));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Cleared so the first item of the reloaded list gets a month header; the plate filter is
        // taken again from the chosen vehicle on every start.
        headerAdded = false;
        currentPage = FIRST_PAGE;
        // A null plate is sent as a null filter, which the header entry uses to show every
        // vehicle.
        registrationPlate = vehicle != null ? vehicle.getRegistrationPlate() : null;
        loadStatements(true);
    }

    @Subscribe
    public void onEvent(StatementLoadedEvent event) {
        // Only the reply to the latest loadStatements call is used. An earlier request's reply,
        // for example one sent before a filter change, is ignored.
        if (event.request != this.statementRequest)
            return;
        binding.loadingView.hide();
        this.tollTagDashboard = event.dashboard;
        if (balanceView != null) {
            balanceView.setTollTagDashboardBalance(this.tollTagDashboard.getBalance());
        }

        // Converts the page count into the last zero-based page index. A count of 3 gives 2, so
        // pages 0 and 1 report more to load and page 2 does not. A null count gives 0, so nothing
        // more is loaded.
        long totalPages = this.tollTagDashboard.getTotalPages() != null ? this.tollTagDashboard.getTotalPages() - 1 : 0;

        final boolean hasMore = currentPage < totalPages;

        List<TollTagDashboardItem> items = this.tollTagDashboard.getItems();
        List<TollTagDashboardItem> tempList = new ArrayList<>();
        long timezoneOffset;


        for (TollTagDashboardItem item : items) {

            // An item without a date is given -1 ms. lastDate then falls back to the item's own
            // date, so only headerAdded can add a header for it.
            long originalDate = item.getCreatedAt() != null ? DateParser.parse(item.getCreatedAt()).getTime() : -1L;
            long lastDate = lastItem != null && lastItem.getCreatedAt() != null ? DateParser.parse(lastItem.getCreatedAt()).getTime() : originalDate;

            timezoneOffset = System.currentTimeMillis();

            // The zone is built anew for each item from the current time formatted with pattern
            // ZZZZ, and month boundaries are measured in that zone.
            Calendar timezoneAdjustedCalendar = Calendar.getInstance(TimeZone.getTimeZone(new SimpleDateFormat("ZZZZ", Locale.getDefault())
                    .format(timezoneOffset)));

            Calendar calendarLast = (Calendar) timezoneAdjustedCalendar.clone();
            timezoneAdjustedCalendar.setTime(new Date(originalDate));
            calendarLast.setTime(new Date(lastDate));

            // Insert a month header item whenever the month changes
            boolean different = calendarLast.get(Calendar.YEAR) != timezoneAdjustedCalendar.get(Calendar.YEAR) ||
                    calendarLast.get(Calendar.MONTH) != timezoneAdjustedCalendar.get(Calendar.MONTH) ||
                    !headerAdded;
            if (different) {
                // A header is a separate item built from the dated row's createdAt. For example, a
                // March item followed by an April item puts an April header between them.
                tempList.add(new TollTagDashboardItem(item.getCreatedAt()));
                headerAdded = true;
            }

            tempList.add(item);
            lastItem = item;
        }

        // The first page replaces the adapter's contents, and later pages are added after the rows
        // already shown.
        if (this.currentPage == FIRST_PAGE) {
            pagedAdapter.d(tempList);
        } else {
            int index = pagedAdapter.getItemCount();
            // When more pages follow, the new rows go one position before the end, so the last
            // existing row stays below them. The same flag is then handed to y.
            pagedAdapter.c(index - (hasMore ? 1 : 0), tempList);
        }

        final boolean empty = pagedAdapter.getItemCount() == 0;
        binding.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);

        // On the last page currentPage stays the same, so no later request moves beyond the
        // reported total.
        this.currentPage = hasMore ? this.currentPage + 1 : this.currentPage;

        pagedAdapter.y(hasMore);
    }

    @Subscribe
    public void onEvent(TollTagStatementEvent event) {
        if (event.request != statementRequest)
            return;
        binding.loadingView.hide();
        handleNetworkError(event);
    }


    @Override
    public final void loadStatements(boolean progress) {
        if (progress)
            binding.loadingView.show();

        // Requests hold 20 items. The two null arguments are always null here.
        TollTagStatementBody body = new TollTagStatementBody(this.currentPage, 20, null, null, this.registrationPlate);

        // A fresh holder on every call is what lets the event handlers tell the current reply from
        // stale ones.
        this.statementRequest = new TollTagStatementHolder();
        this.statementRequest.statement = body;
        EventBus.getDefault().post(this.statementRequest);
    }

    /**
     * Choosing a vehicle, or null for all, clears the paging and header state so the reload starts
     * a new list from page 0.
     */
    public final void filterByVehicle(Vehicle v) {
        this.vehicle = v;
        this.registrationPlate = v != null ? v.getRegistrationPlate() : null;
        this.currentPage = FIRST_PAGE;
        this.lastItem = null;
        this.headerAdded = false;
        loadStatements(true);

        // The button shows the chosen plate, or the all-vehicles text when the filter is cleared.
        String registrationPlate = v != null ? v.getRegistrationPlate() : getString(R.string.history_filter_all_title);
        binding.filterBar.filterButton.setText(String.format(getString(R.string.history_filter_button_title), registrationPlate));
    }

    /**
     * Either argument may be null and is then left out of the intent. The receipt screen is
     * started with request code 0.
     */
    public final void openReceipt(Long id, TollTagDashboardItem item) {
        Intent intent = new Intent(this, TollTagStatementReceiptActivity.class);

        if (id != null) {
            intent.putExtra("id", id);
        }

        if (item != null) {
            intent.putExtra("tollTagDashboardItem", item);
        }

        startActivityForResult(intent, 0);
        applyTransition();
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result code 5 from any child screen is passed on with its data, and this screen closes
        // as well.
        if (resultCode == 5) {
            setResult(5, data);
            finish();
            exitTransition();
            return;
        }

        if (requestCode == 405 && resultCode == Activity.RESULT_OK) {
            binding.loadingView.show();

            // The picked month arrives as epoch milliseconds. Only a positive value posts a
            // receipt request.
            long monthlyReceipts = data.getLongExtra("monthly_receipts", -1);

            String email = data.getStringExtra("email");

            if (monthlyReceipts > 0) {
                calendar.setTime(new Date(monthlyReceipts));

                // Calendar.MONTH counts from 0, so a timestamp in January is sent as month 1.
                int currentMonth = calendar.get(Calendar.MONTH) + 1;
                int currentYear = calendar.get(Calendar.YEAR);

                // The plate is taken from the chosen vehicle, so with no vehicle chosen the
                // request covers all vehicles.
                String reg = this.vehicle != null ? this.vehicle.getRegistrationPlate() : null;

                Log.i("TAG>>", "currentMonth:" + currentMonth + ", currentYear:" + currentYear + ", registrationPlate:" + reg + ", email:" + email);

                TollTagStatementMonthlyBody body = new TollTagStatementMonthlyBody(currentMonth, currentYear, reg, email);
                this.monthlyRequest = new MonthlyReceiptRequest();
                this.monthlyRequest.body = body;
                EventBus.getDefault().post(this.monthlyRequest);
            }
        } else
            super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        // While the vehicle filter panel is showing, back slides it instead of leaving the screen.
        if (vehicleFilter != null && vehicleFilter.isShown()) {
            vehicleFilter.animateSlide(true);
        } else {
            finish();
            exitTransition();
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(ReceiptSentEvent event) {
        // Sticky delivery lets a result posted while the screen was not subscribed still reach it.
        // Removing the event stops it from showing the confirmation again on the next
        // subscription.
        if (event.request != this.monthlyRequest)
            return;
        EventBus.getDefault().removeStickyEvent(event);
        binding.loadingView.hide();
        DialogBuilder.create(this, null)
                .show(300L,
                        getString(R.string.history_detail_receipt_confirmation_title),
                        getString(R.string.send_receipt_confirmation_message), null);
    }

    @Subscribe(sticky = true)
    public void onEvent(ReceiptErrorEvent event) {
        if (event.request != this.monthlyRequest)
            return;
        EventBus.getDefault().removeStickyEvent(event);
        binding.loadingView.hide();

        DialogUtils.showError(this, event, 1, this.analyticsScreen);
    }
}
