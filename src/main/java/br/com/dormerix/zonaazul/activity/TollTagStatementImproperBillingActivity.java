/*
 * Lists toll-tag improper billing entries page by page, grouped under month headers, for the
 * vehicle selected in the session. The vehicle is read once in onCreate, and each onStart resets
 * paging and reloads from page 0 with that vehicle's plate. loadStatements posts a new
 * TollTagStatementHolder on the default EventBus. Only the TollTagDashboardEvent2 or
 * TollTagStatementEvent whose request is that same object is handled, and its items are merged
 * into pagedAdapter using currentPage, lastItem and headerAdded.
 */
package br.com.dormerix.zonaazul.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import br.com.dormerix.zonaazul.model.TollTagDashboard;
import br.com.dormerix.zonaazul.model.TollTagDashboardItem;
import br.com.dormerix.zonaazul.model.TollTagStatementBody;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.jalravo.R;

import com.jay.widget.StickyHeadersLinearLayoutManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import app.dispatch.AnalyticsTracker;

import app.api.callback.TollTagStatementEvent;
import app.api.callback.TollTagDashboardEvent2;
import app.api.callback.TollTagStatementHolder;

import s8.DateParser;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.base.BaseActivity2;
import y6.ImproperBillingListeners;
import y6.PagedAdapter;
import y6.ItemAdapter;

import y7.ActivityStatementBinding;

import app.session2.SessionManager2;

public class TollTagStatementImproperBillingActivity extends BaseActivity2 {
    public static final int FIRST_PAGE = 0;
    /**
     * Last item put in the list, kept between pages so a page that continues the same month adds
     * no header.
     */
    public TollTagDashboardItem lastItem = null;
    public ActivityStatementBinding binding;
    public TollTagStatementHolder statementRequest;
    public PagedAdapter pagedAdapter;
    public ItemAdapter itemAdapter;
    public int currentPage;
    public boolean headerAdded = false;
    public Calendar calendar;
    public Vehicle vehicle;
    public String registrationPlate;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_toll_tag_statement);
        setSupportActionBar(binding.balanceView.toolbar);
        binding.balanceView.titleView.setText(R.string.tag_improper_billing);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        binding.setHomeEnabled(true);
        // The selected vehicle is read only here, so a selection changed elsewhere is picked up
        // only when the activity is created again.
        this.vehicle = SessionManager2.getSelectedVehicle(this);

        itemAdapter = new ItemAdapter(this, this, R.layout.item_toll_tag_statement, 226, 18);

        // This screen has no vehicle filter, so the bar is hidden and the plate always comes from
        // the session vehicle.
        binding.filterBar.getRoot().setVisibility(View.GONE);
        itemAdapter.formInputListener = new ImproperBillingListeners(this);

        calendar = Calendar.getInstance();

        pagedAdapter = new PagedAdapter(this, this, itemAdapter, new ImproperBillingListeners(this), 4);

        StickyHeadersLinearLayoutManager layoutManager = new StickyHeadersLinearLayoutManager<>();

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(pagedAdapter);

        setAnalyticsScreen(AnalyticsTracker.start(R.string.screen_toll_tag_statement, this, null));
        AnalyticsTracker.getInstance(this).trackScreen(this, getAnalyticsScreen());
    }

    @Override
    public final void onStart() {
        super.onStart();
        headerAdded = false;
        this.currentPage = FIRST_PAGE;
        // With no selected vehicle the plate is null and the request is sent with no plate filter.
        this.registrationPlate = null;
        if (this.vehicle != null) {
            this.registrationPlate = this.vehicle.getRegistrationPlate();
        }
        loadStatements(true);
    }

    @Subscribe
    public void onEvent(TollTagDashboardEvent2 event) {
        // Replies to a request made before the latest loadStatements call fail this identity check
        // and are ignored.
        if (event.request != this.statementRequest)
            return;
        binding.loadingView.hide();
        TollTagDashboard tollTagDashboard = event.tollTagDashboard;

        // The total page count becomes the last zero-based index. A count of 3 allows loading
        // pages 0 to 2, and a null count stops after page 0.
        long totalPages = tollTagDashboard.getTotalPages() != null ? tollTagDashboard.getTotalPages() - 1 : 0;

        final boolean hasMore = currentPage < totalPages;

        List<TollTagDashboardItem> items = tollTagDashboard.getItems();
        List<TollTagDashboardItem> tempList = new ArrayList<>();


        for (TollTagDashboardItem item : items) {

            // An item without a date gets -1 ms, and lastDate then falls back to it, so only a
            // cleared headerAdded adds a header for it.
            long originalDate = item.getCreatedAt() != null ? DateParser.parse(item.getCreatedAt()).getTime() : -1L;
            long lastDate = lastItem != null && lastItem.getCreatedAt() != null ? DateParser.parse(lastItem.getCreatedAt()).getTime() : originalDate;

            // Months are measured in UTC. An item at 23:30 on 31 March at offset -03:00 is 02:30
            // on 1 April in UTC, so it goes under April.
            Calendar timezoneAdjustedCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            Calendar calendarLast = (Calendar) timezoneAdjustedCalendar.clone();
            timezoneAdjustedCalendar.setTime(new Date(originalDate));
            calendarLast.setTime(new Date(lastDate));

            // Insert a month header item whenever the month changes
            boolean different = calendarLast.get(Calendar.YEAR) != timezoneAdjustedCalendar.get(Calendar.YEAR) ||
                    calendarLast.get(Calendar.MONTH) != timezoneAdjustedCalendar.get(Calendar.MONTH) ||
                    !headerAdded;
            if (different) {
                tempList.add(new TollTagDashboardItem(item.getCreatedAt()));
                headerAdded = true;
            }

            tempList.add(item);
            lastItem = item;
        }

        if (this.currentPage == FIRST_PAGE) {
            pagedAdapter.d(tempList);
        } else {
            int index = pagedAdapter.getItemCount();
            // When more pages follow, the new rows go one position before the end, keeping the
            // current last row below them.
            pagedAdapter.c(index - (hasMore ? 1 : 0), tempList);
        }

        final boolean empty = pagedAdapter.getItemCount() == 0;
        binding.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
        binding.emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);

        // On the last page the number is not raised, so further loads repeat that page number.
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

        // Each page asks for 20 items, with the optional plate as the only filter.
        TollTagStatementBody body = new TollTagStatementBody(this.currentPage, 20, null, null, this.registrationPlate);

        this.statementRequest = new TollTagStatementHolder();
        this.statementRequest.statement = body;
        EventBus.getDefault().post(this.statementRequest);
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 5 from a child screen is passed on with its data, and this screen closes
        // too.
        if (resultCode == 5) {
            setResult(5, data);
            finish();
            exitTransition();
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final void onBackPressed() {
        finish();
        exitTransition();
    }

}
