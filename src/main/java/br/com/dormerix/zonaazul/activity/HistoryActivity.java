/*
 * Shows the user's transaction history as a paged list with a header row before each month, with a
 * type filter and a way to request a monthly receipt. Each onStart resets paging and asks for the
 * first page; each PagedResultLoaded reply adds its rows and parses the next page number from the
 * reply's next-page path. Requests and replies travel over the EventBus and are matched by
 * reference to historyRequest or receiptRequest. The filter offers only the transaction types that
 * locally stored role flags and the user's referral data allow.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.a2_2;

import app.dispatch.AnalyticsTracker;
import app.api.callback.ChatRequestFailed;
import app.api.callback.HistoryFilter;
import app.api.callback.PagedResultLoaded;
import app.api.callback.QuoteFailure;
import app.api.callback.ReceiptDetailRequest;
import app.api.callback.SyncEvent;
import app.base.BaseActivity2;
import app.base.FuelingAdapter;
import app.base.HistoryListener;
import app.databinding.HistoryBinding;
import adapters.ActivationBalanceAdapter;
import app.media.MediaServices;
import app.session2.SessionManager2;
import app.fueling.ComposeStateHelper;
import app.ui.widgets.ComboSelectorView;
import app.ui.widgets.NotificationView;

import br.com.dormerix.zonaazul.model.History;
import br.com.dormerix.zonaazul.model.User;
import com.jay.widget.StickyHeadersLinearLayoutManager;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.HistoryTypeLabels;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.jalravo.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import io.intercom.android.sdk.activities.ActivityClickListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class HistoryActivity extends BaseActivity2 {

    public HistoryBinding binding;

    /**
     * Outer adapter that displays the rows; historyAdapter is the inner adapter passed into it.
     */
    public FuelingAdapter historyListAdapter;
    public ActivationBalanceAdapter historyAdapter;

    public ComboSelectorView filterDialog;
    public Calendar calendar;

    /**
     * Last history item added, used to tell when a new month starts; it is not reset in onStart,
     * unlike monthHeaderShown.
     */
    public History lastHistory = null;
    public boolean monthHeaderShown = false;

    /**
     * Current type filter; ALL is sent to the server as no filter.
     */
    public History.Type typeFilter = History.Type.ALL;

    public HistoryFilter historyRequest;
    public ReceiptDetailRequest receiptRequest;

    /**
     * Page to ask for next; null means a fresh load, so the next reply replaces the list instead
     * of adding to it.
     */
    public Integer nextPageNumber;
    public static final int firstPage;

    static {
        firstPage = 0;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final User user = SessionManager2.getCurrentUser();
        this.binding = DataBindingUtil.setContentView(this, R.layout.activity_history);

        int measureRequiredHeight = AppUtils.getNavigationBarHeight(this);
        // Bottom padding equal to the navigation bar height keeps the last rows from being hidden
        // under it.
        binding.recyclerView.setPadding(0, 0, 0, measureRequiredHeight);

        setSupportActionBar(this.binding.appBar.getToolbar());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        this.binding.appBar.setTitle(R.string.history_title);

        this.historyAdapter = new ActivationBalanceAdapter(
                this,
                R.layout.item_history_plus, 105,
                null
        );

        this.binding.filterBar.getRoot().setOnClickListener(new ActivityClickListener(this, 7));

        this.historyAdapter.itemClickListener = new HistoryListener(this);

        calendar = Calendar.getInstance();
        historyListAdapter = new FuelingAdapter(this, historyAdapter, new HistoryListener(this), 0);
        StickyHeadersLinearLayoutManager headersManager = new StickyHeadersLinearLayoutManager<>(1);
        // The sticky-header manager's state fields are set directly here before it is attached to
        // the RecyclerView.
        headersManager.headerPositions = new ArrayList<>(0);
        headersManager.headerPositionsObserver = new a2_2(headersManager, 3);
        headersManager.stickyHeaderPosition = -1;
        headersManager.pendingScrollPosition = -1;
        headersManager.pendingScrollOffset = 0;
        binding.recyclerView.setLayoutManager(headersManager);
        binding.recyclerView.setAdapter(historyListAdapter);

        this.binding.filterBar.filterText.setText(String.format(getString(R.string.history_filter_button_title), HistoryTypeLabels.getLabel(this, typeFilter)));

        // The filter only offers the types the user has access to
        final ArrayList<History.Type> transactionTypes = new ArrayList<>();
        // typeFilter is still ALL at this point, so "all" is the first choice, followed by the two
        // CAD types, which are always offered.
        transactionTypes.add(typeFilter);
        transactionTypes.add(History.Type.CAD_ACTIVATE);
        transactionTypes.add(History.Type.CAD_BUY);
        final boolean roleTag = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_TAG", false);
        final boolean roleFines = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_FINES", false);
        final boolean roleIpva = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_IPVA", false);
        final boolean roleLicensing = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_LICENSING", false);
        final boolean roleFuel = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_FUEL", false);
        final boolean roleParking = AppUtils.getPrefs(this, "PREFS_UTILS").getBoolean("ROLE_PARKING", false);
        final boolean shouldShowBonus = user != null && user.getReferral() != null && user.getReferral().getCode() != null;
        if (roleTag) transactionTypes.add(History.Type.TAG);
        // TAXES is added once if any of the fines, IPVA or licensing roles is set.
        if (roleFines || roleIpva || roleLicensing) transactionTypes.add(History.Type.TAXES);
        if (roleFuel) transactionTypes.add(History.Type.FUEL);
        if (roleParking) transactionTypes.add(History.Type.PARKING);
        // BONUS is offered only to a user with a referral code.
        if (shouldShowBonus) transactionTypes.add(History.Type.BONUS);

        filterDialog = new ComboSelectorView(this);
        filterDialog.showItems(getString(R.string.history_filter_title), R.layout.item_history_filter, 243, transactionTypes);
        filterDialog.setItemEventListener(new HistoryListener(this));

        logTag = AnalyticsTracker.screenName(null, R.string.screen_history, this);
        AnalyticsTracker.track("HISTORY", user);
    }

    @Override
    public final void onStart() {
        super.onStart();
        // Paging is reset on every start, so returning to the screen reloads from the first page.
        monthHeaderShown = false;
        nextPageNumber = null;
        requestData(true);
    }

    @Override
    public final void onResume() {
        super.onResume();
        AnalyticsTracker.getInstance(this).trackScreen(this, logTag);
    }

    @Override
    public final void onBackPressed() {
        if (filterDialog != null && filterDialog.shown) {
            filterDialog.animateSlide(true);
        } else {
            finish();
            animateExit();
            super.onBackPressed();
        }
    }

    @Override
    public final void requestData(boolean clear) {
        if (clear) binding.loadingView.show();

        historyRequest = new HistoryFilter(
                nextPageNumber != null ? nextPageNumber : 1,
                typeFilter.equals(History.Type.ALL) ? null : typeFilter);
        EventBus.getDefault().post(historyRequest);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 5 from any child is passed on to this screen's caller with the same data,
        // and this screen closes too.
        if (resultCode == 5) {
            setResult(5, data);
            finish();
            animateExit();
        } else if (requestCode == 405 && resultCode == RESULT_OK) {
            binding.loadingView.show();

            final long timestamp = data.getLongExtra("monthly_receipts", -1L);
            final String receiptType = data.getStringExtra("receiptType");
            final String email = data.getStringExtra("email");

            // Without a positive timestamp no receipt request is posted.
            if (timestamp > 0) {
                calendar.setTime(new Date(timestamp));
                // Calendar.MONTH counts from 0, so a January timestamp gives 0 and is sent as
                // month 1. This calendar uses the device time zone, while isSameMonth uses UTC.
                int month = calendar.get(Calendar.MONTH) + 1;
                int year = calendar.get(Calendar.YEAR);

                receiptRequest = new ReceiptDetailRequest(receiptType, year, month, email);
                EventBus.getDefault().post(receiptRequest);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Subscribe
    public void onEvent(PagedResultLoaded response) {
        if (response.target == historyRequest) {
            binding.loadingView.hide();
            // 1 when this reply has a next page, else 0; it is used both as an offset for the
            // insert position and to set the adapter's has-more flag.
            final int hasNextPage = response.pagedResult.getNextPage() != null ? 1 : 0;
            final List<History> list = response.pagedResult.getResults();
            final List<History> historyList = new ArrayList<>();
            for (final History history : list) {
                final Date date = history != null ? history.getDate() : null;
                long time = date != null ? date.getTime() : -1;
                // A month header goes before the first item of each month
                if (!isSameMonth(time, lastHistory != null && lastHistory.getDate() != null ? lastHistory.getDate().getTime() : time) || !monthHeaderShown) {
                    historyList.add(new History(date));
                    monthHeaderShown = true;
                }

                historyList.add(history);
                lastHistory = history;
            }
            if (nextPageNumber == null) {
                historyListAdapter.setItems(historyList);
            } else {
                int oldListSize = historyListAdapter.getItemCount();
                // Rows go in at the end, or one place before it when this reply has a next page.
                // For example, with 21 rows and more pages, insertion starts at index 20.
                historyListAdapter.insertItems(oldListSize - hasNextPage, historyList);
            }
            final boolean empty = historyListAdapter.getItemCount() == 0;
            binding.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
            binding.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
            // The page number is the last path segment of the next page URL
            final String nextPage = response.pagedResult.getNextPage();
            Integer nextPageNumber = null;
            if (nextPage != null) {
                String nextPageStr = nextPage;
                // The query string is cut off, and a path ending in "/" is passed through trimPath
                // before splitting. For "api/history/3?type=x", the last segment "3" becomes the
                // next page number.
                if (nextPage.contains("?")) {
                    nextPageStr = nextPage.split("[?]")[0];
                    if (nextPageStr.endsWith("/")) nextPageStr = ComposeStateHelper.trimPath(1, 0, nextPageStr);
                }
                String[] bits = nextPageStr.split("/");
                String lastOne = bits[bits.length - 1];
                // Integer.valueOf throws NumberFormatException if that last segment is not a
                // number.
                nextPageNumber = Integer.valueOf(lastOne);
            }
            this.nextPageNumber = nextPageNumber;
            this.historyListAdapter.setHasMore(hasNextPage == 1);
        }
    }

    @Subscribe
    public void onEvent(ChatRequestFailed response) {
        if (response.request == historyRequest) {
            binding.loadingView.hide();
            handleNetworkError(response);
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(SyncEvent response) {
        if (response.target == receiptRequest) {
            // Sticky events are removed once handled so that they are not delivered again when the
            // bus is re-registered.
            EventBus.getDefault().removeStickyEvent(response);
            binding.loadingView.hide();
            int notificationStyle = NotificationView.DEFAULT_FLAGS;
            MediaServices.createBanner(this, null).showTimed(
                    300L, getString(R.string.history_detail_receipt_confirmation_title),
                    getString(R.string.send_receipt_confirmation_message)
            );
        }
    }

    @Subscribe(sticky = true)
    public void onEvent(QuoteFailure response) {
        if (response.request == receiptRequest) {
            EventBus.getDefault().removeStickyEvent(response);
            binding.loadingView.hide();
            DialogUtils.showResponseError(this, response, 1, logTag);
        }
    }

    /**
     * Compares the year and month of two epoch-millisecond instants in UTC, so two times in the
     * same local month can count as different months near month boundaries.
     */
    public static boolean isSameMonth(long time1, long time2) {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Calendar cal1 = (Calendar) cal.clone();
        cal.setTime(new Date(time1));
        cal1.setTime(new Date(time2));

        return cal1.get(Calendar.YEAR) == cal.get(Calendar.YEAR)
                && cal1.get(Calendar.MONTH) == cal.get(Calendar.MONTH);
    }
}
