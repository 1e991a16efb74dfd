/*
 * Compose demo that loads toll-tag statement pages and shows them through
 * TollTagStatementViewModel. loadData posts a request holder on EventBus and stores it in
 * statementRequest. The two @Subscribe handlers act only on events whose request equals that
 * stored holder. Dashboard responses get date-header rows and display labels inserted. Then either
 * they replace the view model's dashboard (page 0) or their items are appended to it. showLoading
 * and hideLoading toggle loadingState for the composable screen. onCreate must set the content
 * before loadData(true) switches loading on.
 */
package br.com.dormerix.zonaazul.activity.labs;

import activitycontent.ContentSetter;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.ViewModelLazy;

import br.com.dormerix.zonaazul.activity.tag.TollTagStatementActivity;
import br.com.dormerix.zonaazul.model.TollTagDashboard;
import br.com.dormerix.zonaazul.model.TollTagDashboardItem;
import br.com.dormerix.zonaazul.model.TollTagStatementBody;

import checks.Checks;

import java.util.Collections;
import kotlin.collections.CollectionsKt;

import composelambda.ComposableBlock;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import app.api.callback.TollTagStatementEvent;
import app.api.callback.TollTagStatementHolder;
import app.api.callback.TollTagDashboardEvent2;

import flow.StateHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;

import labsui.JetpackComposeScreen;

import lazyproviders.ActivityExtrasProvider;
import lazyproviders.ActivityViewModelProvider;

import kotlin.jvm.JvmClassMappingKt;

import runtime.MutableValue;
import runtime.StructuralPolicy;

import app.base.BaseActivity2;

import settings.SettingsLoader;

import state.StateFactory;

import br.com.dormerix.zonaazul.utils.DateUtils;

import viewmodel.TollTagStatementViewModel;

/**
 * This is demo to use Jetpack Compose
 */

public final class LabsJetpackCompose extends BaseActivity2 {
    /**
     * The view model is resolved lazily through ViewModelLazy, so it is created on the first
     * getValue. Loading starts as false.
     */
    public LabsJetpackCompose() {
        final ActivityViewModelProvider factoryProducer = new ActivityViewModelProvider(this, 2);
        this.viewModel = new ViewModelLazy(JvmClassMappingKt.getKotlinClass(TollTagStatementViewModel.class), new ActivityViewModelProvider(this, 3), factoryProducer, new ActivityExtrasProvider(this, 1));
        Boolean initialLoading = Boolean.FALSE;

        this.loadingState = StateFactory.mutableStateOf(initialLoading, StructuralPolicy.INSTANCE);
    }

    /**
     * Page 0 means a response replaces the stored dashboard instead of being appended to it.
     */
    public static final int INITIAL_PAGE = 0;

    public final ViewModelLazy viewModel;
    public int page;
    /**
     * Holds the most recent request. Replies to any earlier request fail the equality check and
     * are ignored.
     */
    public TollTagStatementHolder statementRequest;
    /**
     * The shown code only ever sets this to true. Together with lastItem, it carries header state
     * across responses.
     */
    public boolean dateHeaderAdded;
    /**
     * The last item processed in any response. Its date decides whether the next item starts a new
     * day.
     */
    public TollTagDashboardItem lastItem;
    public final MutableValue loadingState;

    /** The app's settings while the screen shows. */
    public SharedPreferences settings;

    public final void loadData(boolean showDialog) {
        if (showDialog) {
            this.showLoading();
        }

        // Requests the current page with a page size of 20, leaving the remaining three filters
        // null.
        TollTagStatementBody body = new TollTagStatementBody(this.page, 20, null, null, null);
        this.statementRequest = new TollTagStatementHolder();
        this.statementRequest.statement = body;
        // statementRequest is replaced before posting, so any reply to this post matches it.
        EventBus.getDefault().post(this.statementRequest);
    }

    @Override
    public final void showLoading() {
        Boolean onLoading = Boolean.TRUE;
        loadingState.setValue(onLoading);
    }

    @Override
    public final void hideLoading() {
        Boolean onNotLoading = Boolean.FALSE;
        loadingState.setValue(onNotLoading);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        settings = SettingsLoader.load(this);

        JetpackComposeScreen composable = new JetpackComposeScreen(this, 1);
        ContentSetter.setContent(this, new ComposableBlock(517478679, composable, true));

        this.page = INITIAL_PAGE;
        this.loadData(true);
    }

    @Subscribe
    public final void onEvent(TollTagStatementEvent event) {
        Checks.checkParameterNotNull(event, "event");
        if (Checks.areEqual(event.request, this.statementRequest)) {
            // An error reply for the current request goes to the base error handling and ends the
            // loading state.
            this.handleNetworkError(event);
            hideLoading();
        }
    }

    @Subscribe
    public final void onEvent(TollTagDashboardEvent2 event) {
        Checks.checkParameterNotNull(event, "event");
        if (Checks.areEqual(event.request, this.statementRequest)) {
            hideLoading();

            TollTagDashboard dashboard = event.tollTagDashboard;
            List<TollTagDashboardItem> items = dashboard.getItems();
            // New list that receives the date-header rows interleaved with the response's own
            // items.
            List<TollTagDashboardItem> copy = new ArrayList<>();

            if (items != null) {
                for (TollTagDashboardItem element : items) {
                    // -1 stands for a createdAt that cannot be parsed.
                    long createdAt = -1L;
                    Date lastCreatedAt = DateUtils.parse(element.getCreatedAt());
                    if (lastCreatedAt != null) {
                        createdAt = lastCreatedAt.getTime();
                    }

                    // If there is no previous item, or its date does not parse, lastDate equals
                    // the item's own time. isSameDay is then true, and only the dateHeaderAdded
                    // flag can force a header.
                    long lastDate = createdAt;
                    TollTagDashboardItem activeLastItem = this.lastItem;
                    Date parsedDate = DateUtils.parse(activeLastItem != null ? activeLastItem.getCreatedAt() : null);

                    if (parsedDate != null) {
                        lastDate = parsedDate.getTime();
                    }

                    // a date header goes before the first item and before every change of day
                    if (!TollTagStatementActivity.isSameDay(createdAt, lastDate) || !dateHeaderAdded) {
                        // The header row is built from the date string alone.
                        copy.add(new TollTagDashboardItem(element.getCreatedAt()));
                        dateHeaderAdded = true;
                    }

                    // Types not listed in the switch keep the merchant name. For BALANCE, a
                    // createdAt on 5 March gives "Saldo no dia <highlight>05/03</highlight>".
                    String formattedLabel = element.getMerchantName();
                    element.setFormattedDate(DateUtils.formatDate(this, element.getCreatedAt()));

                    switch (element.getType()) {
                        case "REFUND":
                            formattedLabel = "Estorno";
                            break;

                        case "CREDIT":
                            formattedLabel = "Recarga de cr\u00e9dito";
                            break;

                        case "FEE":
                            formattedLabel = "Taxa de recarga";
                            break;

                        case "TAG_REQUESTED":
                            formattedLabel = "Solicita\u00e7\u00e3o de tag";
                            break;

                        case "TAG_ACTIVATED":
                            formattedLabel = "Ativa\u00e7\u00e3o de tag";
                            break;

                        case "BALANCE":
                            formattedLabel = "Saldo no dia <highlight>"
                                    + DateUtils.formatDate(element.getCreatedAt(), "dd/MM") + "</highlight>";
                            break;

                        default:
                            break;
                    }

                    element.setFormattedLabel(formattedLabel);
                    copy.add(element);
                    // Updated after every item, so the next comparison uses this item's date.
                    this.lastItem = element;
                }
            }

            // The response dashboard now carries the list with headers, which is what gets stored
            // or appended.
            dashboard.setItems(copy);
            if (page == INITIAL_PAGE) {
                TollTagStatementViewModel statementModel = (TollTagStatementViewModel) this.viewModel.getValue();
                statementModel.isLoading = false;
                // currentPage is set to 1 after the first page is stored.
                statementModel.currentPage = 1;
                statementModel.dashboard.update(dashboard);
            } else {
                TollTagStatementViewModel statementModel = (TollTagStatementViewModel) viewModel.getValue();
                StateHolder dashboardLiveData = statementModel.dashboard;
                TollTagDashboard dashboardData = (TollTagDashboard) dashboardLiveData.getValue();

                if (dashboardData != null) {
                    // Null item lists count as empty. Old items come first, then new ones. For
                    // example, 20 stored items and 21 new items (20 plus one header) give 41.
                    List<TollTagDashboardItem> currentDashboardItems = dashboardData.getItems() != null ? dashboardData.getItems() : Collections.EMPTY_LIST;
                    List<TollTagDashboardItem> updatedDashboardItems = dashboard.getItems() != null ? dashboard.getItems() : Collections.EMPTY_LIST;

                    // Combinando os itens existentes com os novos itens (updatedDashboardItems)
                    List<TollTagDashboardItem> combinedDashboardItems = CollectionsKt.plus((Collection) currentDashboardItems, (Iterable) updatedDashboardItems);

                    // Atualizando o estado com a lista combinada e as novas informações da página
                    dashboardLiveData.update(new TollTagDashboard(dashboardData.getBalance(), combinedDashboardItems, dashboardData.getTagStatus(), dashboardData.getBillingInfo(), dashboardData.getTagOrder(), dashboardData.getTagSerialNumber(), dashboardData.getPendingOrder(), dashboardData.getRejectedBillingConfiguration(), dashboardData.getTotalPages(), dashboardData.getHasTransactions()));
                } else {
                    // With nothing stored yet, a later page is stored as if it were the first.
                    statementModel.isLoading = false;
                    statementModel.currentPage = 1;
                    dashboardLiveData.update(dashboard);
                }

                // Clears the flag on both branches, whether the page was appended or stored.
                statementModel.isLoading = false;
            }
        }
    }
}
