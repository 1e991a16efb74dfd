/*
 * Shows the selected vehicle's insurance state and runs every insurance request over the default
 * EventBus. Each flow posts a request event kept in a field, and each @Subscribe handler acts only
 * when the event's request equals that field. Replies to older or other requests are therefore
 * ignored. A load reply with status 200 shows the saved insurer and its categories, 202 shows the
 * quote-requested view, and 204 or an error shows the landing carousel. onActivityResult takes
 * results from other screens by request code and starts the quote, policy fetch, upload, download
 * and delete flows.
 */
package br.com.dormerix.zonaazul.activity;

import app.dispatch.AnalyticsTracker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import br.com.dormerix.zonaazul.adapter.LockableViewPager;
import br.com.dormerix.zonaazul.model.BasicOption;
import br.com.dormerix.zonaazul.model.ErrorMessage;
import br.com.dormerix.zonaazul.model.Insurer;
import br.com.dormerix.zonaazul.model.InsurerLanding;
import br.com.dormerix.zonaazul.model.InsurerLandingPage;
import br.com.dormerix.zonaazul.model.InsurerQuoteBody;
import br.com.dormerix.zonaazul.model.InsurerUserQuote;
import br.com.dormerix.zonaazul.model.KeyValue;
import br.com.dormerix.zonaazul.model.Month;
import br.com.dormerix.zonaazul.model.RequiredDocuments;
import br.com.dormerix.zonaazul.model.UploadImage;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.model.VehicleDebitRequest;
import br.com.dormerix.zonaazul.model.form.ZulFormInfo;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.dormerix.zonaazul.view.bottomsheet.InsurerDocumentsBottomSheet;
import br.com.jalravo.R;

import app.clicks.ClickDebouncer;

import databinding.ActivityInsurerBinding;
import databinding.CustomBottomSheetInsurerLandingBinding;

import dates.DateUtils;

import decoration.SpacingItemDecoration;

import dialog.DialogBuilders;
import app.ui.widgets.ComboSelectorView;
import app.ui.widgets.NotificationView;

import events.InsurerErrorEvent;
import events.InsurerLoadedEvent;
import events.InsurerQuoteErrorEvent;
import events.InsurerQuoteRequest;
import events.InsurerQuoteSuccessEvent;
import events.InsurerRequest;
import events.PolicyDeleteErrorEvent;
import events.PolicyDeleteRequest;
import events.PolicyDeleteSuccessEvent;
import events.PolicyDownloadErrorEvent;
import events.PolicyDownloadRequest;
import events.PolicyDownloadSuccessEvent;
import events.PolicyFetchErrorEvent;
import events.PolicyFetchRequest;
import events.PolicyFetchSuccessEvent;
import events.PolicyUploadErrorEvent;
import events.PolicyUploadRequest;
import events.PolicyUploadSuccessEvent;
import events.UploadUrlErrorEvent;
import events.UploadUrlRequest;
import events.UploadUrlSuccessEvent;

import androidx.appcompat.app.ActionBar;

import br.com.dormerix.zonaazul.utils.DialogUtils;
import helpers.FormHandler;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import result.ApiResult;

import recycler.GroupAdapter;
import adapters.ActivationBalanceHeaderItem;

import app.session2.SessionManager2;

import retrofit2.Response;

import sheet.InsurerLandingBottomSheet;
import sheet.InsurerLandingSheetClickListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import ui.BaseVehicleActivity;
import ui.LayoutPagerAdapter;
import ui.InsurerCallback;
import ui.InsurerClickListener;
import ui.InsurerItemListener;
import ui.InsurerHeaderScrollListener;
import ui.PolicyUploadRunnable;
import ui.InsurerSheetListener;

import upload.UploadTask;

import util.Connectivity;
import s8.RemoteConfig;
import br.com.dormerix.zonaazul.utils.DelayedTasks;

import androidx.core.content.ContextCompat;

public final class InsurerActivity extends BaseVehicleActivity {

    public static final int DEFAULT_CODE = 0;

    public SelectVehicleBottomSheet selectVehicleBottomSheet;
    /**
     * Each request field holds the last event posted for its flow. Posting a new one replaces it,
     * so only replies to the newest request pass the Objects.equals check in the handlers.
     */
    public InsurerRequest insurerRequest;
    public InsurerQuoteRequest quoteRequest;
    public PolicyFetchRequest policyFetchRequest;
    /**
     * Holds the request for an upload URL; it wraps a VehicleDebitRequest built from the vehicle's
     * data.
     */
    public UploadUrlRequest debitRequest;
    public PolicyUploadRequest uploadRequest;
    public PolicyDownloadRequest policyDownloadRequest;
    public PolicyDeleteRequest deleteRequest;

    public InsurerDocumentsBottomSheet documentsBottomSheet;
    public InsurerLandingBottomSheet landingBottomSheet;
    public ComboSelectorView monthSheet;
    public ComboSelectorView helpSheet;

    public LayoutPagerAdapter landingAdapter;
    public LockableViewPager landingPager;

    /**
     * Image value returned with the upload URL.
     */
    public String uploadedImage;
    /**
     * Absolute path of the local copy of the PDF picked under request code 130. The upload starts
     * only if this file still exists when the URL arrives.
     */
    public String policyFilePath;
    /**
     * Built as "ID" + insurer id + "EM" + expiration month; for example id 42 and month 3 give
     * "ID42EM3". Together with the normalized plate it names the local policy PDF.
     */
    public String policyKey;

    /**
     * Set when the launch path contains "quotation"; onStart clears it and clicks the quotation
     * button once.
     */
    public boolean fromQuotation;
    /**
     * Set when the launch path contains "policy-upload". It schedules the upload prompt after a
     * 200 load and is cleared after any load reply.
     */
    public boolean fromPolicyUpload;
    /**
     * Set from the "typeformCallback" extra. refreshInsurance then sends one quote request instead
     * of a plain load.
     */
    public boolean quotePending;

    /**
     * Built in onCreate and handed to the documents sheet when request 129 returns.
     */
    public RequiredDocuments requiredDocuments;
    /**
     * While null, setupLandingPages shows the loader and fetches remote config instead of building
     * pages.
     */
    public InsurerLanding insurerLanding;
    /**
     * Lists the insurer's categories, with one insurer header and one pill-button footer that are
     * swapped on each reload.
     */
    public GroupAdapter categoryAdapter;

    public ActivityInsurerBinding binding;
    /**
     * Tracked once in onCreate and passed to every error dialog.
     */
    public String screenName;

    /**
     * Posts a new load for the selected plate, or a null plate when no vehicle is set. The
     * follow-up loads after a quote, fetch or upload success pass false and leave the loader as it
     * is.
     */
    @Override
    public final void refreshData(boolean isProgress) {
        if (isProgress) binding.loadingView.show();

        insurerRequest = new InsurerRequest(vehicleSelected != null ? vehicleSelected.getRegistrationPlate() : null);
        EventBus.getDefault().post(insurerRequest);
    }

    @Override
    public final void hideLoadingAndRefresh() {
        binding.loadingView.hide();
        refreshInsurerHeader();
    }

    @Override
    public final void hideLoading() {
        binding.loadingView.hide();
    }

    /**
     * Pairs each landing text with one of four carousel drawables by index. Texts past the fourth
     * are dropped, so six texts give four pages.
     */
    public final void setupLandingPages() {

        final List<InsurerLandingPage> landingPages = new ArrayList<>();
        if (insurerLanding != null) {

            // The loader was shown while config was fetched; it goes once the landing data is
            // present.
            binding.loadingView.hide();

            List<String> pages = insurerLanding != null ? insurerLanding.getPages() : null;
            Integer[] images = {
                    R.drawable.vehicle_insurance_carousel_0,
                    R.drawable.vehicle_insurance_carousel_1,
                    R.drawable.vehicle_insurance_carousel_2,
                    R.drawable.vehicle_insurance_carousel_3
            };

            if (pages != null) {

                // The counter advances for every text, including skipped ones, so the text at
                // index i always gets image i.
                int i = 0;
                for (String page : pages) {
                    if (i < images.length) {
                        Drawable pageImage = ContextCompat.getDrawable(this, images[i]);
                        landingPages.add(new InsurerLandingPage(pageImage, page));
                    }
                    i++;
                }

            }

            binding.setLanding(insurerLanding);

            // One identical layout id per page, so the pager adapter's page count equals
            // landingPages.size().
            int[] layoutIds = new int[landingPages.size()];
            Arrays.fill(layoutIds, R.layout.item_insurance_help);
            landingAdapter = new LayoutPagerAdapter(this, layoutIds, landingPages);

            LockableViewPager lockableViewPager = binding.pager;
            landingPager = lockableViewPager;

            lockableViewPager.setAdapter(landingAdapter);

            binding.pageIndicator.setupWithViewPager(landingPager);
            binding.pageIndicator.setBulletColor(ContextCompat.getColor(this, R.color.brand_color));
            binding.pageIndicator.setBulletStrokeColor(ContextCompat.getColor(this, R.color.textColorPrimary));

            // applyStatus("MISSING") calls back into this method. This check ends that second
            // pass, because it relies on setStatus having already made binding.status "MISSING";
            // without it the two methods would call each other endlessly.
            if (!Objects.equals(binding.status, "MISSING")) {
                binding.setStatus("MISSING");
                applyStatus("MISSING");
            }

            binding.contentLayout.setVisibility(View.VISIBLE);
        }
        else {
            binding.loadingView.show();
            // No landing data yet, so the page is kept in its loading state until the config
            // listener responds.
            RemoteConfig.fetch(Boolean.FALSE, new ui.InsurerConfigListener(this, true));
        }
    }

    /**
     * Makes the content visible and shows exactly one of the missing, question or quote-requested
     * layouts. A null or unknown status leaves those three as they were.
     */
    public final void applyStatus(String status) {
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.setStatus(status);

        if (status != null) {
            switch (status) {
                case "MISSING": {
                    binding.missingLayout.setVisibility(View.VISIBLE);
                    binding.questionLayout.setVisibility(View.GONE);
                    binding.quoteRequestedLayout.setVisibility(View.GONE);

                    // Only the missing state needs the carousel, so pages are built on entering
                    // it.
                    setupLandingPages();
                    break;
                }
                case "QUESTION": {
                    binding.missingLayout.setVisibility(View.GONE);
                    binding.questionLayout.setVisibility(View.VISIBLE);
                    binding.quoteRequestedLayout.setVisibility(View.GONE);
                    break;
                }
                case "QUOTE_REQUESTED": {
                    binding.missingLayout.setVisibility(View.GONE);
                    binding.questionLayout.setVisibility(View.GONE);
                    binding.quoteRequestedLayout.setVisibility(View.VISIBLE);
                    break;
                }
            }
        }

    }

    /**
     * Strips spaces and hyphens from the plate, so "ABC-1234" becomes "ABC1234". It returns ""
     * when there is no vehicle or plate. The result names the local policy files.
     */
    public final String getNormalizedPlate() {
        return vehicleSelected != null && vehicleSelected.getRegistrationPlate() != null ?
                vehicleSelected.getRegistrationPlate().replace(" ", "").replace("-", "") : "";
    }

    /**
     * Hides the loader first. Results carrying an error object go to the network-error handling;
     * the others show the error dialog with this screen's name.
     */
    public final void showError(ApiResult error) {
        binding.loadingView.hide();

        if (error.error != null) {
            handleNetworkError(error);
        }
        else {
            ErrorMessage message = new ErrorMessage();
            message.setTitle(error.title);
            message.setMessage(error.message);
            DialogUtils.showError(this, error, 1, screenName);
        }
    }

    /**
     * Removes any existing header before adding a new one, so the list has at most one insurer
     * header. When insurer is null, no header is added.
     */
    public final void refreshInsurerHeader() {
        binding.setInsurer(insurer);

        GroupAdapter adapter = categoryAdapter;
        if (adapter != null) {

            if (adapter.header != null)
                adapter.removeHeader();

            if (insurer != null) {
                adapter.addHeader(new ActivationBalanceHeaderItem(insurer, 1,
                        R.layout.header_user_insurer, 118,
                        R.id.edit, R.id.action_button, R.id.combo));
            }
        }
    }

    /**
     * Hides the content until a reply decides which layout to show. With a vehicle, it sends a
     * pending quote or a plain load; without one, it opens vehicle registration.
     */
    public final void refreshInsurance() {

        binding.contentLayout.setVisibility(View.GONE);
        binding.setVehicle(vehicleSelected);

        if (vehicleSelected != null) {
            if (quotePending) {
                binding.loadingView.show();

                // Cleared before posting, so the callback quote is sent only once even if this
                // method runs again.
                quotePending = false;
                InsurerQuoteBody body = new InsurerQuoteBody(vehicleSelected.getRegistrationPlate(), null, null);
                quoteRequest = new InsurerQuoteRequest(body);
                EventBus.getDefault().post(quoteRequest);
            }
            else {
                refreshData(true);
            }
        }
        else {
            openVehicleRegister();
        }

    }

    /**
     * Only RESULT_OK results with the codes below are handled here; anything else goes to the base
     * class.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 205 && resultCode == Activity.RESULT_OK) {
            // A missing intent leaves vehicleSelected null, and refreshInsurance then opens
            // vehicle registration.
            vehicleSelected = data != null ? (Vehicle) data.getParcelableExtra("VEHICLE_EXTRA") : null;
            refreshInsurance();
        }
        else
        if (requestCode == 206 && resultCode == Activity.RESULT_OK) {
            vehicleSelected = data != null ? (Vehicle) data.getParcelableExtra("VEHICLE_EXTRA") : null;
            refreshInsurance();
        }
        else if (requestCode == 125 && resultCode == Activity.RESULT_OK) {
            // Result of insurer selection: the returned vehicle, whether the car-valuation flow
            // continues, and the chosen insurer.
            vehicleSelected = data != null ? (Vehicle) data.getParcelableExtra("VEHICLE_EXTRA") : null;
            carValuation = data != null ? data.getBooleanExtra("carValuationFlow", false) : false;
            insurer = data != null ? (Insurer) data.getParcelableExtra("insurer") : null;

            // Rebuilds the saved view locally, the same way a 200 load reply does, without a new
            // request.
            if (insurer != null) {
                binding.contentLayout.setVisibility(View.GONE);
                binding.setStatus("SAVED");

                refreshInsurerHeader();
                if (categoryAdapter != null)
                    categoryAdapter.setItems(insurer.getCategories());
                if (categoryAdapter != null)
                    categoryAdapter.removeFooter();
                if (categoryAdapter != null)
                    categoryAdapter.addFooter(new ActivationBalanceHeaderItem(
                            "NÃO TENHO MAIS SEGURO",
                            1, R.layout.footer_pill_button, 26, R.id.cancel_button));

                // An insurer with no policy URL gets the upload prompt after a 1000 ms delay.
                if (insurer.getInsurancePolicyUrl() == null) {
                    DelayedTasks.postDelayed(this, new PolicyUploadRunnable(this, 1), 1000L, false);
                }
            }

            binding.recyclerView.scrollToPosition(0);
            // The car-valuation URL from remote config opens after the list is set up.
            if (carValuation) {
                openUrl(RemoteConfig.getString("car_valuation_insurance_url"), null, vehicleSelected, false);
            }
        }
        else if (requestCode == 127 && resultCode == Activity.RESULT_OK) {
            refreshData(true);
        }
        else
        if (requestCode == 128 && resultCode == Activity.RESULT_OK) {

            // Falls back to the session's vehicle. If no plate is found, nothing is sent and the
            // loader stays hidden.
            if (vehicleSelected == null) vehicleSelected = SessionManager2.getSelectedVehicle(this);

            String plate = vehicleSelected != null ? vehicleSelected.getRegistrationPlate() : null;
            if (plate != null) {
                binding.loadingView.show();
                policyFetchRequest = new PolicyFetchRequest(plate);
                EventBus.getDefault().post(policyFetchRequest);
            }

        }
        else if (requestCode == 129 && resultCode == Activity.RESULT_OK) {
            // Refreshes the documents sheet with the required-documents content built in onCreate,
            // then expands it.
            if (documentsBottomSheet != null)
                documentsBottomSheet.setData(requiredDocuments);

            if (documentsBottomSheet != null)
                documentsBottomSheet.expand();
        }
        else if (requestCode == 130 && resultCode == Activity.RESULT_OK) {
            // URI of the file the user picked.
            Uri imageUri = data != null ? data.getData() : null;

            // Rebuilds the key from the current insurer so the local copy matches its id and
            // expiration month.
            if (insurer != null) {
                Long insurerId = insurer.getInsurerId();
                Integer expirationMonth = insurer.getExpirationMonth();
                policyKey = "ID" + insurerId + "EM" + expirationMonth;
            }

            // Copies the picked file into local storage under the "INSURER_POLICY" group, named
            // from the plate and key with a ".pdf" extension. No copy is made when the key is
            // null.
            File policyFile = policyKey != null ?
                    RemoteConfig.copyFile(this, "INSURER_POLICY", imageUri,
                            getNormalizedPlate(), policyKey, ".pdf", true) : null;
            policyFilePath = policyFile != null ? policyFile.getAbsolutePath() : null;

            // Asks for an upload URL. The local copy is sent when UploadUrlSuccessEvent arrives.
            binding.loadingView.show();
            VehicleDebitRequest request = new VehicleDebitRequest(
                    vehicleSelected.getRegistrationPlate(), vehicleSelected.getRenavam(),
                    vehicleSelected.getOwnersDocument(), vehicleSelected.getState());

            debitRequest = new UploadUrlRequest(request);
            EventBus.getDefault().post(debitRequest);
        }
        else if (requestCode == 131 && resultCode == Activity.RESULT_OK) {
            // The PDF viewer, opened under code 131, returns a "delete" flag. Only true starts the
            // deletion on the server.
            if (data != null && data.getBooleanExtra("delete", false)) {

                binding.loadingView.show();

                String plate = vehicleSelected != null ? vehicleSelected.getRegistrationPlate() : null;
                deleteRequest = new PolicyDeleteRequest(plate);
                EventBus.getDefault().post(deleteRequest);
            }
        }
        else if (requestCode == 320 && resultCode == Activity.RESULT_OK) {
            // Turns the form's key/value list into a map. Entries with a null key are skipped, a
            // repeated key keeps its last value, and the map stays null when the info list is
            // null.
            ZulFormInfo formInfo = data != null ? (ZulFormInfo) data.getParcelableExtra("zulFormInfo") : null;

            if (formInfo != null) {
                Map<String, String> hashMap = null;
                if (formInfo.getInfo() != null) {
                    hashMap = new HashMap<>();
                    for (KeyValue info : formInfo.getInfo()) {
                        if (info.getKey() != null) {
                            hashMap.put(info.getKey(), info.getValue());
                        }
                    }
                }

                FormHandler.handleFormResult(this, formInfo.getFormId(), hashMap);
            }
        }
        else {
            super.onActivityResult(requestCode, resultCode, data);
        }

    }

    /**
     * Closes the first open sheet in a fixed order: vehicle selector, month, help, documents,
     * landing. The activity finishes only when none is open.
     */
    @Override
    public final void onBackPressed() {

        if (selectVehicleBottomSheet.isExpanded()) {
            selectVehicleBottomSheet.collapse();
        }
        else if (monthSheet != null && monthSheet.isShown()) {
            monthSheet.animateSlide(true);
        }
        else if (helpSheet != null && helpSheet.isShown()) {
            helpSheet.animateSlide(true);
        }
        else if (documentsBottomSheet != null && documentsBottomSheet.isExpanded()) {
            documentsBottomSheet.collapse();
        }
        else if (landingBottomSheet != null && landingBottomSheet.expanded) {
            landingBottomSheet.collapse();
        }
        else {
            finish();
            afterFinish();
        }

    }

    /**
     * The binding is created first because every later step reads views from it.
     */
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_insurer);
        setSupportActionBar(binding.toolbarLayout.toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        binding.toolbarLayout.titleText.setText(R.string.insurer_company_navigation_title);
        binding.toolbarLayout.backButton.setVisibility(View.GONE);
        binding.toolbarLayout.helpButton.setVisibility(View.VISIBLE);
        // The help button is wrapped in ClickDebouncer, as are the quote-details, upload,
        // request-quote and landing confirm buttons.
        binding.toolbarLayout.helpButton.setOnClickListener(new ClickDebouncer(new InsurerClickListener(this, 0)));

        screenName = AnalyticsTracker.screenName(R.string.screen_insurance, this, null);
        AnalyticsTracker.getInstance(this).trackScreen(this, screenName);

        // The launch flags come from intent extras. "path" is matched by substring, so any path
        // containing "policy-upload" or "quotation" sets the matching flag.
        Intent intent = getIntent();
        carValuation = intent.getBooleanExtra("carValuation", false);
        quotePending = intent.getBooleanExtra("typeformCallback", false);
        String path = intent.getStringExtra("path");
        fromPolicyUpload = path != null && path.contains("policy-upload");
        fromQuotation = path != null && path.contains("quotation");

        // A vehicle not already set falls back to the one stored in the session.
        if (vehicleSelected == null) vehicleSelected = SessionManager2.getSelectedVehicle(this);

        binding.contentLayout.setVisibility(View.GONE);
        selectVehicleBottomSheet = binding.selectComponent;
        selectVehicleBottomSheet.setActivity(this);
        selectVehicleBottomSheet.setEventListener(new InsurerCallback(this, 9));

        documentsBottomSheet = binding.documentsBottomSheet;
        if (documentsBottomSheet != null) {
            documentsBottomSheet.setListener(new InsurerSheetListener(this));
        }

        // The landing sheet is built here: its layout is inflated and attached to the sheet view,
        // and the binding is stored on the sheet before its buttons get listeners.
        InsurerLandingBottomSheet bottomSheet = new InsurerLandingBottomSheet(this, null, 0);
        CustomBottomSheetInsurerLandingBinding sheetBinding = DataBindingUtil.inflate(LayoutInflater.from(this), R.layout.custom_bottom_sheet_insurer_landing, bottomSheet, true);
        bottomSheet.binding = sheetBinding;
        sheetBinding.closeButton.setOnClickListener(new InsurerLandingSheetClickListener(bottomSheet, 0));
        sheetBinding.overlayView.setOnClickListener(new InsurerLandingSheetClickListener(bottomSheet, 1));
        sheetBinding.confirmButton.setOnClickListener(new ClickDebouncer(new InsurerLandingSheetClickListener(bottomSheet, 2)));

        landingBottomSheet = bottomSheet;
        bottomSheet.setDismissEventListener(new InsurerSheetListener(this));

        binding.yesButton.setOnClickListener(new InsurerClickListener(this, 4));
        binding.noButton.setOnClickListener(new InsurerClickListener(this, 5));

        // Category rows use item_insurer_category. Header, footer and item clicks go to
        // InsurerItemListener instances set just below.
        categoryAdapter = new GroupAdapter(this,
                R.layout.item_insurer_category, 119,
                R.id.top, R.id.bottom);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The spacing comes from 20 dp converted to pixels.
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(0, 0,
                (int) RemoteConfig.dpToPx(20f), true));
        binding.recyclerView.setAdapter(categoryAdapter);

        categoryAdapter.itemListener = new InsurerItemListener(this, 2);
        categoryAdapter.headerListener = new InsurerItemListener(this, 3);
        categoryAdapter.footerListener = new InsurerItemListener(this, 4);

        binding.editInsurerButton.setOnClickListener(new InsurerClickListener(this, 6));
        binding.quoteDetailsButton.setOnClickListener(new ClickDebouncer(new InsurerClickListener(this, 7)));
        binding.quotationButton.setOnClickListener(new InsurerClickListener(this, 8));
        binding.viewPolicyButton.setOnClickListener(new InsurerClickListener(this, 9));
        binding.supportButton.setOnClickListener(new InsurerClickListener(this, 1));

        // Months are numbered from 1 in the order of DateUtils.months, so the first name gets 1.
        // The month sheet shows them.
        ArrayList<Month> month = new ArrayList<>();
        int i = 1;
        ArrayList<String> months = DateUtils.months;
        for (String name : months) {
            Month itemMonth = new Month(i, name, true);
            month.add(itemMonth);
            i++;
        }

        monthSheet = new ComboSelectorView(this);
        monthSheet.showItems("Qual mês de vencimento?", R.layout.item_month, 150, month);
        monthSheet.setItemEventListener(new InsurerItemListener(this, 0));

        // The help sheet offers two options, tagged "FAQ" and "REPORT", with localized labels.
        ArrayList<BasicOption> optionModels = new ArrayList<>();
        optionModels.add(new BasicOption("FAQ", getString(R.string.global_faq), null, null));
        optionModels.add(new BasicOption("REPORT", getString(R.string.global_report_problem), null, null));

        helpSheet = new ComboSelectorView(this);
        helpSheet.showItems(getString(R.string.combo_help_title), R.layout.item_combo_basic_option,
                127, optionModels);
        helpSheet.setItemEventListener(new InsurerItemListener(this, 1));

        // The header's top padding is taken as the bar height and given to the scroll listener
        // that reacts to list scrolling.
        int barHeight = binding.headerLayout.getPaddingTop();
        binding.recyclerView.getViewTreeObserver().addOnScrollChangedListener(new InsurerHeaderScrollListener(this, barHeight));

        // The two options compare the proposal document with the policy PDF, and only the policy
        // option is tagged "PDF". The documents sheet shows them before an upload.
        ArrayList<BasicOption> requiredOptions = new ArrayList<>();
        requiredOptions.add(new BasicOption(
                null,
                "Proposta",
                "Documento inicial (orçamento) que consta a assinatura do segurado.",
                null));
        requiredOptions.add(new BasicOption(
                "PDF",
                "Apólice",
                "Documento com todas as condições do bem segurado, coberturas, garantias, valor do prêmio, titular e prazos.",
                null));

        requiredDocuments = new RequiredDocuments(getString(R.string.global_dialog_warning_title),
                "Certifique-se de enviar o <b>PDF correto</b>. Veja a diferença entre <b>proposta e apólice</b>:",
                requiredOptions, false, false);

        binding.uploadPolicyButton.setOnClickListener(new ClickDebouncer(new InsurerClickListener(this, 2)));
        binding.requestQuoteButton.setOnClickListener(new ClickDebouncer(new InsurerClickListener(this, 3)));

        // Remote config is fetched with a listener flagged false, unlike the true flag used when
        // landing data is missing.
        RemoteConfig.fetch(Boolean.FALSE, new ui.InsurerConfigListener(this, false));
    }

    /**
     * Runs the insurance refresh each time the activity starts. The deep-link quotation click is
     * cleared first, so it fires only once.
     */
    @Override
    public final void onStart() {
        super.onStart();
        refreshInsurance();

        if (fromQuotation) {
            fromQuotation = false;
            binding.quotationButton.performClick();
        }
    }

    /**
     * Handles the load reply only for the current insurerRequest. It rebuilds policyKey and picks
     * the view from the HTTP status code.
     */
    @Subscribe
    public final void onEvent(InsurerLoadedEvent event) {

        if (Objects.equals(event.request, insurerRequest)) {

            insurer = event.insurer;
            // Missing ids or months become 0, so an insurer with neither gives "ID0EM0", and id 7
            // with month 12 gives "ID7EM12".
            long insurerId = insurer != null && insurer.getInsurerId() != null ? insurer.getInsurerId() : 0L;
            int expirationMonth = insurer != null && insurer.getExpirationMonth() != null ? insurer.getExpirationMonth() : 0;
            policyKey = "ID" + insurerId + "EM" + (expirationMonth);

            int code = event.statusCode;
            // 200: a saved insurer. The header, categories and footer are rebuilt and the status
            // becomes "SAVED".
            if (code == 200) {
                binding.loadingView.hide();
                List categories = insurer != null ? insurer.getCategories() : null;

                refreshInsurerHeader();
                if (categoryAdapter != null)
                    categoryAdapter.setItems(categories);
                if (categoryAdapter != null)
                    categoryAdapter.removeFooter();
                if (categoryAdapter != null)
                    categoryAdapter.addFooter(new ActivationBalanceHeaderItem("NÃO TENHO MAIS SEGURO",
                            1, R.layout.footer_pill_button, 26, R.id.cancel_button));
                binding.setStatus("SAVED");

                // The car-valuation URL takes precedence over the upload prompt, and its flag is
                // cleared so it opens once.
                if (carValuation) {
                    carValuation = false;
                    openUrl(RemoteConfig.getString("car_valuation_insurance_url"), null, vehicleSelected, false);
                }
                else if (fromPolicyUpload) {
                    // Coming from a policy-upload link, the upload prompt runs after 300 ms.
                    DelayedTasks.postDelayed(this, new PolicyUploadRunnable(this, 0), 300L, false);
                }
            }
            else if (code == 202) {
                binding.loadingView.hide();

                binding.contentLayout.setVisibility(View.VISIBLE);
                String title = insurer != null ? insurer.getTitle() : null;
                String description = insurer != null ? insurer.getDescription() : null;
                String subDescription = insurer != null ? insurer.getSubDescription() : null;
                InsurerUserQuote userQuote = new InsurerUserQuote(title, description, subDescription);

                binding.setUserQuote(userQuote);
                binding.setStatus("QUOTE_REQUESTED");
                applyStatus("QUOTE_REQUESTED");
            }
            else if (code == 204) {
                setupLandingPages();
            }

            // Cleared after any current reply, so the upload prompt is attempted at most once per
            // launch.
            fromPolicyUpload = false;
        }

    }

    /**
     * A failed load empties the category list and removes its footer, then falls back to the
     * landing pages.
     */
    @Subscribe
    public final void onEvent(InsurerErrorEvent event) {

        if (Objects.equals(event.request, insurerRequest)) {

            if (categoryAdapter != null)
                categoryAdapter.setItems(null);
            if (categoryAdapter != null)
                categoryAdapter.removeFooter();
            binding.loadingView.hide();

            Response retrofit = event.response;
            if (retrofit != null) {
                // result is not used
                retrofit.code();
            }
            setupLandingPages();

            // Network handling runs only when the event carries an error object.
            if (event.error != null) {
                handleNetworkError(event);
            }

        }

    }

    /**
     * Quote failure shows the error dialog, with an item listener attached for when it is
     * dismissed.
     */
    @Subscribe
    public final void onEvent(InsurerQuoteErrorEvent event) {

        if (Objects.equals(event.request, quoteRequest)) {
            NotificationView dialog = DialogUtils.showError(this, event, 1, screenName);
            if (dialog != null) {
                dialog.setOnDismissListener(new InsurerItemListener(this, 5));
            }
        }

    }

    /**
     * A successful quote reloads the insurer, which is expected to answer with the quote-requested
     * state.
     */
    @Subscribe
    public final void onEvent(InsurerQuoteSuccessEvent event) {

        if (Objects.equals(event.request, quoteRequest)) {
            refreshData(false);
        }

    }

    /**
     * A successful fetch reloads the insurer so the view reflects the fetched policy.
     */
    @Subscribe
    public final void onEvent(PolicyFetchSuccessEvent event) {

        if (Objects.equals(event.request, policyFetchRequest)) {
            refreshData(false);
        }

    }

    @Subscribe
    public final void onEvent(PolicyFetchErrorEvent event) {

        if (Objects.equals(event.request, policyFetchRequest)) {
            binding.loadingView.hide();
            DialogUtils.showError(this, event, 1, screenName);
        }

    }

    /**
     * The reply carries the upload URL and an image value. The local PDF copy is then uploaded to
     * that URL in full.
     */
    @Subscribe
    public final void onEvent(UploadUrlSuccessEvent event) {

        if (Objects.equals(event.request, debitRequest)) {

            UploadImage upload = event.upload;
            String url = upload != null ? upload.getUrl() : null;
            uploadedImage = upload != null ? upload.getImage() : null;

            if (url != null && (policyFilePath != null) && new File(policyFilePath).exists()) {

                // The upload outcome goes to InsurerCallback rather than this event chain.
                UploadTask requestTask = new UploadTask(url);
                requestTask.setOnResult(new InsurerCallback(this, 0));
                requestTask.execute(policyFilePath, "FULL");

            }
            // With no URL or no local copy nothing is uploaded: the loader goes and the error shows, as when the upload fails.
            else {
                binding.loadingView.hide();
                DialogUtils.show(this, screenName);
            }

        }

    }

    /**
     * URL request failures go through showError, which also hides the loader.
     */
    @Subscribe
    public final void onEvent(UploadUrlErrorEvent event) {

        if (Objects.equals(event.request, debitRequest)) {
            showError(event);
        }

    }

    /**
     * The success message is shown with a 300 ms value together with a reload.
     */
    @Subscribe
    public final void onEvent(PolicyUploadSuccessEvent event) {

        if (Objects.equals(event.request, uploadRequest)) {
            refreshData(false);

            DialogBuilders.create(this, null).showMessage(
                    300L, null, "Arquivo enviado com sucesso!", "SUCCESS");
        }

    }

    /**
     * Upload failures go through showError, which also hides the loader.
     */
    @Subscribe
    public final void onEvent(PolicyUploadErrorEvent event) {

        if (Objects.equals(event.request, uploadRequest)) {
            showError(event);
        }

    }

    /**
     * Saves the downloaded body as the local policy PDF, then opens it in the PDF viewer unless
     * the download ran in the background.
     */
    @Subscribe
    public final void onEvent(PolicyDownloadSuccessEvent event) {

        if (Objects.equals(event.request, policyDownloadRequest)) {

            if (insurer != null) {
                Long insurerId = insurer.getInsurerId();
                Integer expirationMonth = insurer.getExpirationMonth();
                policyKey = "ID" + insurerId + "EM" + expirationMonth;
            }

            // Saved under the same group, plate and key naming used for uploads, so the viewer and
            // the delete step find the same file.
            File policyFile = policyKey != null && event.body != null ?
                    RemoteConfig.saveFile(this, "INSURER_POLICY", event.body.byteStream(),
                            getNormalizedPlate(), policyKey, ".pdf") : null;
            PolicyDownloadRequest downloadRequest = (PolicyDownloadRequest) event.request;

            // A request whose background flag is non-null and not FALSE only saves the file. Null
            // or FALSE goes on to open the viewer.
            if (downloadRequest != null && downloadRequest.background != null
                    && !Objects.equals(downloadRequest.background, Boolean.FALSE)) return;
            // Nothing opens if saving failed or the file is missing.
            if (policyFile == null || !policyFile.exists()) return;

            Uri imageUri = Uri.fromFile(policyFile);

            // The viewer is opened with a delete option; its result comes back under code 131.
            Intent pdfIntent = new Intent(this, PDFRendererActivity.class);
            pdfIntent.putExtra("TITLE_EXTRA", getString(R.string.insurer_policy_title));
            pdfIntent.putExtra("hasDelete", true);
            pdfIntent.putExtra("imageUri", imageUri);
            pdfIntent.putExtra("VEHICLE_EXTRA", vehicleSelected);
            startActivityForResult(pdfIntent, 131);

            afterStartActivity();
        }

    }

    /**
     * Error reporting depends on the request kind and on whether a local copy exists.
     */
    @Subscribe
    public final void onEvent(PolicyDownloadErrorEvent event) {

        if (Objects.equals(event.request, policyDownloadRequest)) {

            PolicyDownloadRequest downloadRequest = (PolicyDownloadRequest) event.request;
            // A background download that fails while the device is online shows the error. Offline
            // background failures show nothing.
            boolean downloading = downloadRequest != null && downloadRequest.background != null &&
                    Objects.equals(downloadRequest.background, true) && Connectivity.isConnected(this);

            if (downloading) { showError(event); return; }

            downloadRequest = (PolicyDownloadRequest) event.request;
            // A non-background request shows the error only when no local copy exists, so an
            // earlier saved PDF hides the failure.
            boolean invalidFile = downloadRequest != null &&
                    !Objects.equals(downloadRequest.background, true);

            if (invalidFile && policyKey != null) {

                try {
                    // the file helper does not declare IOException
                    if (false) {
                        throw (IOException) null;
                    }

                    File policyFile = new File(RemoteConfig.getFilePath(
                            this, "INSURER_POLICY",
                            getNormalizedPlate(), policyKey, ".pdf", false));

                    if (!policyFile.exists()) {
                        showError(event);
                    }

                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

    }

    /**
     * Delete failure hides the loader and shows the error dialog.
     */
    @Subscribe
    public final void onEvent(PolicyDeleteErrorEvent event) {

        if (Objects.equals(event.request, deleteRequest)) {
            binding.loadingView.hide();
            DialogUtils.showError(this, event, 1, screenName);
        }

    }

    /**
     * After a server delete, the policy URL is cleared on the insurer and rebound, the plate's
     * local files are removed, and a success message follows.
     */
    @Subscribe
    public final void onEvent(PolicyDeleteSuccessEvent event) {

        if (Objects.equals(event.request, deleteRequest)) {

            binding.loadingView.hide();

            if (insurer != null)
                insurer.setInsurancePolicyUrl(null);
            binding.setInsurer(insurer);

            try {
                // the file helper does not declare IOException
                if (false) {
                    throw (IOException) null;
                }
                RemoteConfig.deleteFiles(this, getNormalizedPlate(), true);
            } catch (IOException ex) {
                ex.printStackTrace();
            }

            DialogBuilders.create(this, null).showMessage( 300L,
                    null, "Apólice removida", "SUCCESS");
        }

    }

}
