/*
 * Sets up a welcome screen from one input, whether an account exists, plus resources, some of them
 * looked up by name. setVariable with id 85 stores hasAccount and marks bit 0x1. invalidateAll,
 * which the constructor also calls, marks 0x2. executeBindings takes the bits under the lock and
 * derives the login visibilities and label when either bit is set. It fills the subtitle, primary
 * button text, logo, title and blocks only on a full refresh. Each feature-flag check in it
 * unboxes Boolean.TRUE, so every one takes its enabled branch.
 */
package app.databinding;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.text.Spanned;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.DateUtils;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;


import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import flags.FeatureFlags;

public final class WelcomeBinding extends WelcomeBaseBinding {

    /**
     * Maps eleven view ids to slots 10 to 20 of the 21-slot array. The private constructor reads
     * slots 0 to 9 directly.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Bit 0x1 marks a new hasAccount and 0x2 a full refresh. The constructor replaces the initial
     * -1 with 0x2. The higher bits set in executeBindings live only in its local copy.
     */
    public long dirtyFlags = -1L;
    public final View zulPlusView;
    public final TextView accountsLabel;

    static {
        viewIds.put(R.id.dim, 10);
        viewIds.put(R.id.holder, 11);
        viewIds.put(R.id.first_block, 12);
        viewIds.put(R.id.second_block, 13);
        viewIds.put(R.id.recycler, 14);
        viewIds.put(R.id.footer_city_include, 15);
        viewIds.put(R.id.top, 16);
        viewIds.put(R.id.help_button, 17);
        viewIds.put(R.id.gift_button, 18);
        viewIds.put(R.id.gift_message, 19);
        viewIds.put(R.id.loading_view, 20);
    }

    public WelcomeBinding(View root, DataBindingComponent bindingComponent) {
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 21, null, viewIds));
    }

    /**
     * Slots 4 and 7 are kept in this class's own fields, and the rest go to the base class. Every
     * view that executeBindings writes to has its tag cleared before setRootTag.
     */
    private WelcomeBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root,
                (LinearLayout) bindings[6],
                (RelativeLayout) bindings[0],
                (TextView) bindings[3],
                (View) bindings[10],
                (AppCompatButton) bindings[8],
                (LinearLayout) bindings[12],
                (RelativeLayout) bindings[18],
                (AppCompatTextView) bindings[19],
                (ImageButton) bindings[17],
                (LinearLayout) bindings[11],
                (LoadingView) bindings[20],
                (ImageView) bindings[1],
                (RecyclerView) bindings[14],
                (RecyclerView) bindings[5],
                (LinearLayout) bindings[13],
                (TextView) bindings[9],
                (TextView) bindings[2],
                (RelativeLayout) bindings[16]);
        this.loginContainer.setTag(null);
        this.contentLayout.setTag(null);
        this.subtitle.setTag(null);
        this.primaryButton.setTag(null);
        this.logoView.setTag(null);
        this.zulPlusView = (View) bindings[4];
        this.zulPlusView.setTag(null);
        this.accountsLabel = (TextView) bindings[7];
        this.accountsLabel.setTag(null);
        this.zulPlusBlock.setTag(null);
        this.loginButtonText.setTag(null);
        this.titleView.setTag(null);
        setRootTag(root);
        // Called last, so the pass it schedules sees every field assigned.
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // The value is cast to Boolean and stored directly. Any other id returns false without
        // touching the flags.
        if (85 == variableId) {
            this.hasAccount = (Boolean) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(85);
            super.requestRebind();
            return true;
        }
        return false;
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copied and cleared under the lock, so a bit set while the views update waits for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        boolean hasAccount = this.hasAccount;
        // Nonzero for a hasAccount change or a full refresh.
        long accountFlags = dirtyFlags & 0x3L;
        Drawable logoDrawable = null;
        // 8 is the value of View.GONE; it serves as zulPlusBlock's hidden state below.
        int gone = 8;
        int visibilityHasAccount1;
        int visibilityHasAccount;
        Spanned spannedValueLabel;
        if (accountFlags != 0) {
            if (accountFlags != 0) {
                AtomicBoolean state = FeatureFlags.enabled;
                // Unboxing Boolean.TRUE never yields false, so 0x10000 is added whenever
                // accountFlags is nonzero. Later steps use that bit to keep hasAccount as it was
                // set.
                if (!ViewDataBinding.safeUnbox(Boolean.TRUE)) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hasAccount) {
                    dirtyFlags |= 0xa008L;
                } else {
                    dirtyFlags |= 0x5004L;
                }
            }
            // Example with hasAccount true: loginContainer is VISIBLE, primaryButton GONE, and the
            // label is welcome_other_account_button_title. With false, the two visibilities swap
            // and the label is welcome_login_button_title. The label is parsed as HTML.
            visibilityHasAccount1 = hasAccount ? View.VISIBLE : View.GONE;
            String loginLabel = loginButtonText.getResources()
                    .getString(hasAccount ? R.string.welcome_other_account_button_title : R.string.welcome_login_button_title);
            visibilityHasAccount = hasAccount ? View.GONE : View.VISIBLE;
            spannedValueLabel = Html.fromHtml(loginLabel);
        } else {
            // These defaults are never applied, because the view updates below test the same 0x3
            // mask.
            spannedValueLabel = null;
            visibilityHasAccount = 0;
            visibilityHasAccount1 = 0;
        }
        // On a full refresh the local flags gain 0x80 and 0x20. They also gain 0x200 if 0x10000
        // was set above. These bits and their repeats below only steer branches within this call.
        long initialFlags = dirtyFlags & 0x2L;
        if (initialFlags != 0) {
            if (initialFlags != 0) {
                AtomicBoolean state = FeatureFlags.enabled;
                dirtyFlags |= ViewDataBinding.safeUnbox(Boolean.TRUE) ? 0x80L : 0x40L;
            }
            if ((dirtyFlags & 0x2L) != 0) {
                AtomicBoolean state = FeatureFlags.enabled;
                if (ViewDataBinding.safeUnbox(Boolean.TRUE)) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                AtomicBoolean state = FeatureFlags.enabled;
                if (ViewDataBinding.safeUnbox(Boolean.TRUE)) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        if ((dirtyFlags & 0x10000L) != 0) {
            if ((dirtyFlags & 0x2L) != 0) {
                AtomicBoolean state = FeatureFlags.enabled;
                if (ViewDataBinding.safeUnbox(Boolean.TRUE)) {
                    dirtyFlags |= 0x20L;
                } else {
                    dirtyFlags |= 0x10L;
                }
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                AtomicBoolean state = FeatureFlags.enabled;
                if (ViewDataBinding.safeUnbox(Boolean.TRUE)) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
        }
        // Re-adds the same account bits as the first block; no computed value changes.
        if ((dirtyFlags & 0x200L) != 0 && (dirtyFlags & 0x3L) != 0) {
            if (hasAccount) {
                dirtyFlags |= 0xa008L;
            } else {
                dirtyFlags |= 0x5004L;
            }
        }
        // 0x10000 is set exactly when 0x3 was set, so hasAccount keeps its value whenever the
        // login views are updated. When it is forced to false, loginFlags is zero and nothing
        // below reads it.
        if ((dirtyFlags & 0x10000L) != 0) {
            AtomicBoolean state = FeatureFlags.enabled;
            if (!ViewDataBinding.safeUnbox(Boolean.TRUE)) {
                hasAccount = false;
            }
        } else {
            hasAccount = false;
        }
        long loginFlags = dirtyFlags & 0x3L;
        int loginVisibility;
        if (loginFlags != 0) {
            AtomicBoolean state = FeatureFlags.enabled;
            // Never taken, since the unboxed value is true. loginButtonText is therefore visible
            // only when hasAccount is true.
            if (!ViewDataBinding.safeUnbox(Boolean.TRUE)) {
                hasAccount = true;
            }
            if (loginFlags != 0) {
                dirtyFlags |= hasAccount ? 0x800L : 0x400L;
            }
            if (!hasAccount) {
                loginVisibility = View.GONE;
            } else {
                loginVisibility = View.VISIBLE;
            }
        } else {
            loginVisibility = 0;
        }
        // Applied on a hasAccount change or a full refresh. The visibilities and label computed
        // above all come from the same hasAccount value.
        if ((dirtyFlags & 0x3L) != 0) {
            loginContainer.setVisibility(visibilityHasAccount1);
            primaryButton.setVisibility(visibilityHasAccount);
            TextViewBindingAdapter.setText(loginButtonText, spannedValueLabel);
            loginButtonText.setVisibility(loginVisibility);
        }
        // Runs only on a full refresh. getIdentifier returns 0 when the name is missing. A found
        // id goes through AppUtils.resolveThemedResId before its string is read and parsed as
        // HTML.
        if ((dirtyFlags & 0x2L) != 0) {
            TextView subtitleView = subtitle;
            Context context = subtitleView.getContext();
            int identifier = context.getResources()
                    .getIdentifier("welcome_zul_plus_subtitle", "string", context.getPackageName());
            subtitleView.setText(Html.fromHtml(identifier <= 0 ? null
                    : context.getString(AppUtils.resolveThemedResId("string", identifier, context))));

            AppCompatButton appCompatButton = primaryButton;
            AtomicBoolean state = FeatureFlags.enabled;
            Boolean zulPlusEnabled = Boolean.TRUE;
            Resources resources;
            int textLabelButton;
            // safeUnbox(Boolean.TRUE) is true, so the button gets the join title; the cities
            // register title is the branch that is never taken.
            if (ViewDataBinding.safeUnbox(zulPlusEnabled)) {
                resources = primaryButton.getResources();
                textLabelButton = R.string.welcome_zul_plus_join_button_title;
            } else {
                resources = primaryButton.getResources();
                textLabelButton = R.string.welcome_cities_register_button_title;
            }
            TextViewBindingAdapter.setText(appCompatButton, resources.getString(textLabelButton));

            ImageView imageView = logoView;
            Context logoContext = imageView.getContext();
            int logoIdentifier = logoContext.getResources()
                    .getIdentifier("welcome_logo", "drawable", logoContext.getPackageName());
            // When no welcome_logo drawable exists, logoDrawable is still null, so the image is
            // cleared.
            imageView.setImageDrawable(logoIdentifier > 0
                    ? logoContext.getDrawable(AppUtils.resolveThemedResId("drawable", logoIdentifier, logoContext))
                    : logoDrawable);

            // Visible here because zulPlusEnabled is TRUE. zulPlusBlock below follows the same
            // rule, with the local 8 as its hidden value.
            zulPlusView.setVisibility(ViewDataBinding.safeUnbox(zulPlusEnabled) ? View.VISIBLE : View.GONE);

            TextView accountsLabel = this.accountsLabel;
            accountsLabel.setText(accountsLabel.getResources().getString(R.string.welcome_accounts_label));

            zulPlusBlock.setVisibility(ViewDataBinding.safeUnbox(zulPlusEnabled) ? View.VISIBLE : gone);

            TextView textView = titleView;
            Context rootContext = getRoot().getContext();
            textView.setText(rootContext.getString(R.string.welcome_zul_plus_title));
            TextView textViewCalc = titleView;
            // setTextSize(float) reads its argument as sp, so the named dimension is divided by
            // the system scaledDensity. Example: 48 with a scaledDensity of 3 gives a 16 sp title.
            // The density comes from the system resources, not from the view's context.
            textViewCalc.setTextSize(AppUtils.getDimensionByName(textViewCalc.getContext(), "welcome_title_size")
                    / Resources.getSystem().getDisplayMetrics().scaledDensity);
        }
    }
}
