/*
 * Runs one deferred UI step, chosen by an action code, on a target whose expected type depends on
 * that code. Most branches close or open screens, show loading views or update a label. The
 * default branch builds and animates a rating panel and schedules a retry. Any action not matched
 * by a case, including 3 to 20, reaches the default branch, so it must carry a WebViewActivity.
 */
package app.ui.widgets;

import android.app.Dialog;
import android.content.Intent;
import android.text.Html;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;

import app.adapters.BindingItemAdapter;
import app.anim.PanelAnimation;
import app.base.BaseActivity2;
import app.base.CallbackDispatcher2;
import listeners.DialogClickListener;
import app.base.DismissDialogListener;
import app.base.PendingBankSlipClickListener;
import app.base.WebViewLoadingRunnable;
import app.session2.SessionManager2;

import br.com.dormerix.zonaazul.activity.DealershipsBrandActivity;
import br.com.dormerix.zonaazul.activity.PendingBankSlipActivity;
import br.com.dormerix.zonaazul.activity.ProductListActivity;
import br.com.dormerix.zonaazul.activity.SearchAddressActivity;
import br.com.dormerix.zonaazul.activity.SearchMapActivity;
import br.com.dormerix.zonaazul.activity.SelectPaymentCardActivity;
import br.com.dormerix.zonaazul.activity.TollPlannerActivity;
import br.com.dormerix.zonaazul.activity.UserBalanceActivity;
import br.com.dormerix.zonaazul.activity.VehicleSearchModelActivity;
import br.com.dormerix.zonaazul.activity.WebViewActivity;
import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DelayedTasks;
import br.com.dormerix.zonaazul.view.PinConfirmView;
import br.com.dormerix.zonaazul.view.SearchMapView;
import br.com.dormerix.zonaazul.view.SearchTextView;
import br.com.jalravo.R;


import java.util.Locale;

public final class DispatchTask implements Runnable
{
    /**
     * Picks the case in run; a target of the wrong type for that case fails with
     * ClassCastException.
     */
    public final int action;
    public final Object target;

    public DispatchTask(Object obj, int action)
    {
        this.action = action;
        this.target = obj;
    }

    @Override
    public final void run()
    {
        int action = this.action;
        boolean result = true;

        switch (action) {
            case 0: {
                // The target here is the AnimationEndListener3 that posted this task, so its own
                // target is unwrapped to reach the pin animation task.
                final PinAnimationTask anim = (PinAnimationTask) ((AnimationEndListener3) this.target).target;
                // Both callbacks fire, onError with the entered digits and then onSuccess; the
                // listener is not null-checked here and relies on the check made when the task was
                // posted.
                anim.pinView.listener.onError(PinConfirmView.getDigitsOf(anim.pinView));
                anim.pinView.listener.onSuccess();
                break;
            }
            case 1: {
                SearchMapView searchMapView = ((SearchMapTextWatcher) this.target).mapView;
                if (searchMapView.listener != null) {
                    String str = searchMapView.inputText.getText().toString();
                    // Formatting a String with a lone "%s" returns the same text, so the search
                    // uses the input exactly as typed.
                    String formatted = String.format(Locale.getDefault(), "%s", new Object[]{str});
                    // This case expects the map view's listener to be a SearchMapActivity; the
                    // text is stored on it before the place search starts.
                    SearchMapActivity searchMapActivity = (SearchMapActivity) searchMapView.listener;
                    searchMapActivity.searchText = formatted;
                    searchMapActivity.locationService.searchPlaces(formatted, false);
                }
                break;
            }
            case 2: {
                SearchTextView searchTextView = (SearchTextView) this.target;
                if (searchTextView.listener != null) {
                    String text = searchTextView.inputText.getText().toString();
                    String formattedText = String.format(Locale.getDefault(), "%s", new Object[]{text});
                    searchTextView.listener.onSuggestionSelected(formattedText);
                }
                break;
            }
            // Cases 3 to 20 were the library code this task was merged with (Firebase analytics
            // and performance, Tag Manager, ad-id polling, Glide, AppCompat and DrawerLayout
            // internals); no app code builds them.
            case 21: {
                DealershipsBrandActivity activity = (DealershipsBrandActivity) this.target;
                activity.finish();
                // The close transition is applied right after finish() so it governs this
                // activity's exit.
                activity.applyCloseTransition();
                break;
            }
            case 22: {
                PendingBankSlipClickListener pendingBankSlipClickListener = (PendingBankSlipClickListener) this.target;
                final PendingBankSlipActivity activity = pendingBankSlipClickListener.caller;
                // Resets the copy label to the copy string, upper-cased with the default locale.
                activity.binding.copyLabel.setText(activity.getString(R.string.global_copy).toUpperCase(Locale.getDefault()));
                break;
            }
            case 23: {
                final ProductListActivity activity2 = (ProductListActivity) this.target;
                // The positive button gets a DialogClickListener bound to this task with code 3;
                // the neutral button only dismisses.
                Dialog create = AppUtils.createDialogBuilder(activity2)
                        .setTitle(R.string.global_dialog_warning_title)
                        .setMessage(R.string.alarm_permission_request_dialog)
                        .setPositiveButton(R.string.global_yes, new DialogClickListener(this, 3))
                        .setNeutralButton(R.string.global_no, new DismissDialogListener(8)).create();
                // A finishing activity's window may already be gone, so the dialog is shown only
                // while the activity is still alive.
                if (!activity2.isFinishing()) {
                    create.show();
                    break;
                } else {
                    break;
                }
            }
            case 24: {
                // The adapter's owner must be a SelectPaymentCardActivity for this case.
                SelectPaymentCardActivity activity = (SelectPaymentCardActivity) ((BindingItemAdapter) this.target).getOwner();
                BaseActivity2.setViewVisibility(activity.binding.loadingView, true);
                break;
            }
            case 25: {
                TollPlannerActivity activity = (TollPlannerActivity) this.target;
                Intent intent = new Intent(activity, SearchAddressActivity.class);
                intent.putExtra("SEARCH_FROM_EXTRA", "TOLL");
                intent.putExtra("ROUTE_POSITION_EXTRA", 1);
                // The search screen is told it was opened from the toll planner for route position
                // 1; its result returns under request code 360.
                activity.startActivityForResult(intent, 360);
                activity.applyOpenTransition();
                break;
            }
            case 26: {
                WebViewLoadingRunnable runnable = (WebViewLoadingRunnable) this.target;
                // 0 is View.VISIBLE; the loading view is made visible before show() is called.
                runnable.caller.activity.b.loadingView.setVisibility(0);
                runnable.caller.activity.b.loadingView.show();
                break;
            }
            case 27: {
                UserBalanceActivity activity = (UserBalanceActivity) this.target;
                BaseActivity2.setViewVisibility(activity.binding.loadingView, true);
                break;
            }
            case 28: {
                VehicleSearchModelActivity vehicleSearchModelActivity = (VehicleSearchModelActivity) this.target;
                vehicleSearchModelActivity.finish();
                vehicleSearchModelActivity.applyCloseTransition();
                break;
            }
            default: {
                WebViewActivity webViewActivity = (WebViewActivity) this.target;
                // Runs only while the panel is not VISIBLE (0), so a repeated run does not rebind
                // the stars, restart the animation or schedule a second retry.
                if (webViewActivity.binding.ratePanel.getVisibility() != 0) {
                    webViewActivity.binding.rateLayout.ratingBar.setOnStarSelectedListener(new CallbackDispatcher2(webViewActivity, 10));
                    webViewActivity.binding.ratePanel.setVisibility(0);

                    // With no user the activity is finished and nothing below runs.
                    User user = SessionManager2.getCurrentUser();
                    // First name is the first non-blank word, capitalised: "  maria silva" splits
                    // to "", "", "maria", "silva", giving "Maria"; a null or empty name leaves "".
                    String firstName = "";
                    if (user != null) {
                        if (user.getName() != null) {
                            String name = user.getName();
                            for (String part : name.split(" ")) {
                                if (!part.isEmpty()) {
                                    name = part;
                                    break;
                                }
                            }
                            if (!name.isEmpty()) {
                                // toUpperCase() uses the default locale and only the first
                                // character changes.
                                firstName = name.substring(0, 1).toUpperCase() + name.substring(1);
                            } else {
                                firstName = name;
                            }
                        }
                    } else {
                        webViewActivity.finish();
                        return;
                    }

                    // The resource string is a format taking the first name, and the result is
                    // rendered as HTML.
                    webViewActivity.binding.rateLayout.rateTitle.setText(Html.fromHtml(String.format(Locale.getDefault(), webViewActivity.getString(R.string.timer_rate_app), firstName)));
                    webViewActivity.binding.ratePanel.startAnimation(new PanelAnimation(false));
                    // Schedules the activity's retryTask in 60000 ms (60 s) and keeps the returned
                    // handler on the activity.
                    webViewActivity.handler = DelayedTasks.postDelayed(webViewActivity, webViewActivity.retryTask, 60000L, true);
                }
                break;
            }
        }
    }
}
