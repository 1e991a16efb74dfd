/*
 * Holds the insurer screen's views, each found with findViewById, together with the values the
 * screen shows. Nothing waits for a rebind: setInsurer, setVehicle and setUserQuote write their
 * views at once, while setStatus and setLanding only store values for other code to read. The
 * app-bar views are grouped in ToolbarLayout, which searches only under the toolbar_layout view.
 * No setter calls another, so after construction they can run in any order.
 */
package databinding;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.adapter.LockableViewPager;
import br.com.dormerix.zonaazul.model.Insurer;
import br.com.dormerix.zonaazul.model.InsurerLanding;
import br.com.dormerix.zonaazul.model.InsurerUserQuote;
import br.com.dormerix.zonaazul.model.Vehicle;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.PageIndicatorView;
import br.com.dormerix.zonaazul.view.SelectVehicleBottomSheet;
import br.com.dormerix.zonaazul.view.bottomsheet.InsurerDocumentsBottomSheet;
import br.com.jalravo.R;

/**
 * Views of activity_insurer (the insurer landing screen): the app bar, the header over the saved insurer's
 * categories, the three states (no insurer: the landing pages; the question whether the vehicle has one; a quote
 * requested) with their buttons, the vehicle and documents sheets and the loader. The screen's state (status) and
 * what it shows (landing, insurer, vehicle, userQuote) are kept here.
 */
public final class ActivityInsurerBinding extends StaticBinding {

    /** The app bar: its toolbar, title, back and help buttons. */
    public static final class ToolbarLayout {
        public final Toolbar toolbar;
        public final TextView titleText;
        public final View backButton;
        public final View helpButton;

        ToolbarLayout(View root) {
            // Each search is limited to the given root, so matching ids elsewhere on the screen
            // are not picked up.
            toolbar = root.findViewById(R.id.toolbar);
            titleText = root.findViewById(R.id.title_text);
            backButton = root.findViewById(R.id.back_button);
            helpButton = root.findViewById(R.id.help_button);
        }
    }

    public final ToolbarLayout toolbarLayout;
    public final View headerLayout;
    public final View contentLayout;
    public final View missingLayout;
    public final View questionLayout;
    public final View quoteRequestedLayout;
    public final LockableViewPager pager;
    public final PageIndicatorView pageIndicator;
    public final RecyclerView recyclerView;
    public final TextView plateText;
    public final TextView quoteText;
    public final View yesButton;
    public final View noButton;
    public final View requestQuoteButton;
    public final View uploadPolicyButton;
    public final View editInsurerButton;
    public final View viewPolicyButton;
    public final View quoteDetailsButton;
    public final View quotationButton;
    public final View supportButton;
    public final SelectVehicleBottomSheet selectComponent;
    public final InsurerDocumentsBottomSheet documentsBottomSheet;
    public final LoadingView loadingView;

    /**
     * The five value fields are public, and a direct write skips the view updates that the setters
     * make.
     */
    public String status;
    public InsurerLanding landing;
    public Insurer insurer;
    public Vehicle vehicle;
    public InsurerUserQuote userQuote;

    public ActivityInsurerBinding(DataBindingComponent component, View root) {
        super(component, root);
        // The layout must contain toolbar_layout. If that lookup gives null, the first
        // findViewById inside ToolbarLayout throws NullPointerException.
        toolbarLayout = new ToolbarLayout(root.findViewById(R.id.toolbar_layout));
        headerLayout = root.findViewById(R.id.header_layout);
        contentLayout = root.findViewById(R.id.content_layout);
        missingLayout = root.findViewById(R.id.missing_layout);
        questionLayout = root.findViewById(R.id.question_layout);
        quoteRequestedLayout = root.findViewById(R.id.quote_requested_layout);
        pager = root.findViewById(R.id.pager);
        pageIndicator = root.findViewById(R.id.page_indicator);
        recyclerView = root.findViewById(R.id.recycler_view);
        plateText = root.findViewById(R.id.plate_text);
        quoteText = root.findViewById(R.id.quote_text);
        yesButton = root.findViewById(R.id.yes_button);
        noButton = root.findViewById(R.id.no_button);
        requestQuoteButton = root.findViewById(R.id.request_quote_button);
        uploadPolicyButton = root.findViewById(R.id.upload_policy_button);
        editInsurerButton = root.findViewById(R.id.edit_insurer_button);
        viewPolicyButton = root.findViewById(R.id.view_policy_button);
        quoteDetailsButton = root.findViewById(R.id.quote_details_button);
        quotationButton = root.findViewById(R.id.quotation_button);
        supportButton = root.findViewById(R.id.support_button);
        selectComponent = root.findViewById(R.id.select_component);
        documentsBottomSheet = root.findViewById(R.id.documents_bottom_sheet);
        loadingView = root.findViewById(R.id.loading_view);
        // The remaining lookups are done before this call, so every field is already assigned when
        // the root is tagged.
        setRootTag(root);
    }

    public void setStatus(String status) {
        // The value is only stored; nothing in this class reads it.
        this.status = status;
    }

    public void setLanding(InsurerLanding landing) {
        // As with status, the value is only stored and no view here changes.
        this.landing = landing;
    }

    /** A saved insurer shows its policy and edit buttons. */
    public void setInsurer(Insurer insurer) {
        this.insurer = insurer;
        // Example: an insurer without a policy URL shows the edit button and hides the policy
        // button, while a null insurer hides both.
        int saved = insurer != null ? View.VISIBLE : View.GONE;
        editInsurerButton.setVisibility(saved);
        viewPolicyButton.setVisibility(insurer != null && insurer.getInsurancePolicyUrl() != null ? View.VISIBLE : View.GONE);
    }

    public void setVehicle(Vehicle vehicle) {
        this.vehicle = vehicle;
        // A null vehicle clears the plate text.
        plateText.setText(vehicle != null ? vehicle.getRegistrationPlate() : null);
    }

    public void setUserQuote(InsurerUserQuote userQuote) {
        this.userQuote = userQuote;
        // A null quote clears the text; otherwise the quote's title is shown.
        quoteText.setText(userQuote != null ? userQuote.getTitle() : null);
    }
}
