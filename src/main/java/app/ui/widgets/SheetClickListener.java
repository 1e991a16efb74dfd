/*
 * Shared click listener whose mode chooses among many unrelated handlers, each casting target to
 * the type it needs. Modes 0 to 11 each have their own branch and any other mode falls to the
 * default, which backs out of the vehicle model search screen. Only modes 2, 4 and 6 read the
 * clicked view; the others act on target alone. The branches include closing the map search, a
 * delayed location update, track-override editing, a date picker toggle, navigation item
 * selection, a drawer toggle, dialog button messages, several screen exits and the payment
 * validation steps.
 */
package app.ui.widgets;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.media3.ui.TrackSelectionView;

import app.base.BaseActivity2;
import app.base.DrawerToggleListener;
import br.com.dormerix.zonaazul.activity.DealershipsBrandActivity;
import br.com.dormerix.zonaazul.activity.SearchMapActivity;
import br.com.dormerix.zonaazul.activity.TollPlannerRouteActivity;
import br.com.dormerix.zonaazul.activity.TypeFormWebViewActivity;
import br.com.dormerix.zonaazul.activity.ValidatePaymentActivity;
import br.com.dormerix.zonaazul.activity.ValidatePaymentSecurityCodeActivity;
import br.com.dormerix.zonaazul.activity.VehicleSearchModelActivity;
import br.com.dormerix.zonaazul.activity.dialog.CardVerificationDialog;
import br.com.dormerix.zonaazul.view.SearchMapView;
import br.com.jalravo.R;

import com.google.android.material.internal.NavigationMenuItemView;

import java.util.ArrayList;
import java.util.HashMap;

public final class SheetClickListener implements View.OnClickListener {
    public final int mode;
    public final Object target;

    /**
     * target must match the type that mode's branch casts it to, or onClick throws
     * ClassCastException.
     */
    public SheetClickListener(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        int mode = this.mode;
        Object o = this.target;
        switch (mode) {
            case 0: {
                // The SearchMapView's listener must be a SearchMapActivity; it finishes with
                // result false.
                SearchMapActivity activity = (SearchMapActivity) ((SearchMapView) o).listener;
                activity.finishWithResult(false);
                return;
            }
            case 1: {
                final AddressSearchSheet sheet = (AddressSearchSheet) o;
                // The keyboard is hidden first, then LocationUpdateTask with code 1 runs 300 ms
                // later on the main looper.
                sheet.hideKeyboard();
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(new LocationUpdateTask(sheet, 1), 300L);
                return;
            }
            case 2: {
                TrackSelectionView view2 = (TrackSelectionView) o;
                // Overrides are keyed by track group, so each group holds at most one override.
                HashMap overrides = view2.g;
                // Clicks on the views held in c or d clear every override; the two differ only in
                // the value they store in l.
                if (view == view2.c) {
                    view2.l = true;
                    overrides.clear();
                } else if (view == view2.d) {
                    view2.l = false;
                    overrides.clear();
                } else {
                    view2.l = false;
                    Object tag = view.getTag();
                    // Any other clicked view must carry a c7.o0_2 tag: its a supplies the group
                    // info and its b the track's index within the group.
                    c7.o0_2 trackTag = (c7.o0_2) tag;
                    x4.e1_2 trackGroupInfo = trackTag.a;
                    x4.z0_2 trackGroup = trackGroupInfo.b;
                    int trackIndexInGroup = trackTag.b;
                    x4.a1_2 override = (x4.a1_2) overrides.get(trackGroup);
                    if (override == null) {
                        // Unless several groups may be overridden at once, the new override replaces the others.
                        if (!view2.i && !overrides.isEmpty()) {
                            overrides.clear();
                        }
                        // The first override for a group holds only the clicked track's index.
                        overrides.put(trackGroup, new x4.a1_2(trackGroup, hm.u0_2.u(trackIndexInGroup)));
                    } else {
                        // An override for this track group exists.
                        ArrayList<Integer> overrideIndices = new ArrayList<>(override.b);
                        // The edits go to a fresh list, and each change is stored by putting a new
                        // x4.a1_2, never by editing override.b.
                        boolean trackIsSelected = ((CheckedTextView) view).isChecked();
                        boolean isAdaptiveAllowed = view2.h && trackGroupInfo.c;
                        // Checkbox behaviour applies when adaptive selection is allowed, or when
                        // view2.i is set and view2.f has more than one entry.
                        boolean isUsingCheckBox = isAdaptiveAllowed
                                || (view2.i && view2.f.size() > 1);
                        // E.g. an override of [0, 2] with track 2 clicked while checked becomes
                        // [0]; clicking track 0 then empties the list, so the whole group's
                        // override is removed.
                        if (trackIsSelected && isUsingCheckBox) {
                            // Remove the track from the override.
                            overrideIndices.remove((Integer) trackIndexInGroup);
                            if (overrideIndices.isEmpty()) {
                                overrides.remove(trackGroup);
                            } else {
                                overrides.put(trackGroup, new x4.a1_2(trackGroup, overrideIndices));
                            }
                        } else if (!trackIsSelected) {
                            if (isAdaptiveAllowed) {
                                // Add the track to the override.
                                overrideIndices.add((Integer) trackIndexInGroup);
                                overrides.put(trackGroup, new x4.a1_2(trackGroup, overrideIndices));
                            } else {
                                // Replace the override.
                                overrides.put(trackGroup, new x4.a1_2(trackGroup, hm.u0_2.u(trackIndexInGroup)));
                            }
                        }
                    }
                }
                // a is called once after whichever branch ran, including the branches that changed
                // nothing.
                view2.a();
                return;
            }
            case 3: {
                com.google.android.material.datepicker.m mdp = (com.google.android.material.datepicker.m) o;
                com.google.android.material.datepicker.l_2 datePickerDisplayMode = mdp.f;
                // Flips between YEAR and DAY: from YEAR it passes DAY to k and announces the day
                // selection, from DAY the reverse; any other value does nothing.
                if (datePickerDisplayMode == com.google.android.material.datepicker.l_2.YEAR) {
                    mdp.k(com.google.android.material.datepicker.l_2.DAY);
                    mdp.i.announceForAccessibility(mdp.getString(R.string.mtrl_picker_toggled_to_day_selection));
                }
                else if (datePickerDisplayMode == com.google.android.material.datepicker.l_2.DAY) {
                    mdp.k(com.google.android.material.datepicker.l_2.YEAR);
                    mdp.h.announceForAccessibility(mdp.getString(R.string.mtrl_picker_toggled_to_year_selection));
                }
                return;
            }
            case 4: {
                NavigationMenuItemView itemView = (NavigationMenuItemView) view;
                fl.x_2 presenter = (fl.x_2)o;
                fl.p_2 state = presenter.e;
                if (state != null) {
                    // c is true only while q runs and is reset afterwards, whether or not
                    // selection succeeded.
                    state.c = true;
                }
                q.o_2 itemData = itemView.getItemData();
                // q runs before the null and checkable tests, so it also receives a null itemData.
                boolean wasHandled = presenter.c.q(itemData, presenter, 0);
                boolean success;
                // Success needs a non-null, checkable item that q accepted; only then is it passed
                // to b and d called.
                if (itemData == null || !itemData.isCheckable() || !wasHandled) {
                    success = false;
                }
                else {
                    state.b(itemData);
                    success = true;
                }

                fl.p_2 state2 = presenter.e;
                if (state2 != null) {
                    state2.c = false;
                }
                if (success) {
                    presenter.d();
                }
                return;
            }
            case 5: {
                DrawerToggleListener listener = (DrawerToggleListener) o;
                DrawerLayout dl = listener.drawerLayout;
                // d runs when f returns a view accepted by p and h did not return 2; otherwise r
                // runs unless h returned 1.
                int dlm = dl.h(8388611);
                View dv = dl.f(8388611);
                if ((dv!= null ? DrawerLayout.p(dv) : false) && dlm != 2) {
                    dl.d();
                }
                else {
                    if (dlm != 1) {
                        dl.r();
                    }
                }
                return;
            }
            case 6: {
                l.i_2 controller = (l.i_2) o;
                Message message = null;
                // The clicked view is compared with o, s and w in turn, and a copy of the message
                // paired with the first match is sent when that message is non-null.
                if (view == controller.o && controller.q != null) {
                    message = Message.obtain(controller.q);
                } else if (view == controller.s && controller.u != null) {
                    message = Message.obtain(controller.u);
                } else if (view == controller.w && controller.y != null) {
                    message = Message.obtain(controller.y);
                }

                if (message != null) {
                    message.sendToTarget();
                }
                // Sent on every click, whichever view was clicked and whether or not a paired
                // message went out.
                controller.P.obtainMessage(1, controller.b).sendToTarget();
                return;
            }
            case 7: {
                BaseActivity2 activity2 = (BaseActivity2) o;
                activity2.requestLocationPermission();
                return;
            }
            case 8: {
                DealershipsBrandActivity a = (DealershipsBrandActivity) o;
                a.onBackPressed();
                return;
            }
            case 9: {
                TollPlannerRouteActivity a = (TollPlannerRouteActivity) o;
                // Opens the "TOLL" category with a null second argument.
                a.openCategory("TOLL", null);
                return;
            }
            case 10: {
                TypeFormWebViewActivity a = (TypeFormWebViewActivity) o;
                a.onBackPressed();
                return;
            }
            case 11: {
                ValidatePaymentActivity activity = (ValidatePaymentActivity) o;
                // awaitingResult is cleared before any step starts, so a second click before it is
                // set again does nothing.
                if (activity.awaitingResult && activity.buyRequest != null) {
                    activity.awaitingResult = false;
                    // Card replacement wins over the security code: with both flags set only the
                    // dialog with request code 423 opens.
                    if (activity.methodStatus.getCardReplaceNeeded()) {
                        br.com.dormerix.zonaazul.model.Message msg = activity.methodStatus.getCardReplaceMessage();
                        Intent intent = new Intent(activity, CardVerificationDialog.class);
                        intent.putExtra("message", msg);
                        intent.putExtra("productBuyRequest", activity.buyRequest);
                        activity.startActivityForResult(intent, 423);
                    }
                    else if (activity.methodStatus.getSecurityCodeRequired()) {
                        Intent intent = new Intent(activity, ValidatePaymentSecurityCodeActivity.class);
                        intent.putExtra("productBuyRequest", activity.buyRequest);
                        activity.startActivityForResult(intent, 424);
                    }
                    else {
                        // When neither flag is set, fingerprint validation runs instead of opening
                        // another screen.
                        activity.startFingerprintValidation();
                    }
                }
                return;
            }

            // Every mode outside 0 to 11, negative ones included, lands here.
            default: {
                VehicleSearchModelActivity a = (VehicleSearchModelActivity) o;
                a.onBackPressed();
            }
        }
    }
}
