/*
 * Bottom-sheet style selector that is laid over an activity's content view and lists options
 * through a BindingItemAdapter. populate, or one of its wrappers showItems and setup, builds a
 * fresh adapter and stores the options. attachToActivity (or show) then hands those options to the
 * adapter, adds the view full-screen and slides the sheet in while the overlay fades. animating
 * blocks overlapping slides and shown tracks whether the last slide was inward. dismiss removes
 * the sheet either through a slide out or at once.
 */
package app.ui.widgets;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.BindingItemAdapter;
import app.databinding.ComboBinding;
import app.dispatch.TaggedHolder;
import adapters.ActivationBalanceHeaderItem;
import app.ui.ClickDispatcher;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

import java.util.HashMap;
import java.util.List;

public class ComboSelectorView extends FrameLayout {

    /**
     * Raw map filled only by setVariable; keys are the int keys boxed as Integer.
     */
    public final HashMap variables = new HashMap();
    public final ComboBinding binding;
    public Activity activity;
    public br.com.dormerix.zonaazul.model.Comparable selectedItem;
    public List items;
    public HeaderEventListener headerEventListener;
    public FooterEventListener footerEventListener;
    public ItemEventListener itemEventListener;
    public DismissEventListener dismissEventListener;
    public BindingItemAdapter adapter;
    /**
     * Set by animateSlide and never cleared in this class; while it stays true every later slide
     * request is ignored.
     */
    public boolean animating;
    public boolean shown;
    /**
     * Set only by bindSecondary when active is true.
     */
    public TaggedHolder delayTimer;
    public String title;
    public boolean multiSelect;

    public ComboSelectorView(Context context) {
        this(context, null, 0);
    }

    public ComboSelectorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = DataBindingUtil.inflate(inflater, R.layout.component_combo_selector, this, true);
        // The overlay covering the screen behind the sheet gets its click handling from
        // ClickDispatcher with mode 1.
        binding.overlay.setOnClickListener( new ClickDispatcher(this, 1));
    }

    public void setHeaderEventListener(HeaderEventListener listener) {
        headerEventListener = listener;
    }

    public void setFooterEventListener(FooterEventListener listener) {
        footerEventListener = listener;
    }

    public void setItemEventListener(ItemEventListener listener) {
        itemEventListener = listener;
    }

    /** Told the tapped option by its place in the sheet's own list adapter. */
    public interface ItemPositionListener {
        void onItemSelected(BindingItemAdapter adapter, View view, int position);
    }

    /** The position form of the item listener: the tapped option is adapter.items[position]. */
    public void setItemEventListener(ItemPositionListener listener) {
        // The lambda reads the adapter field when a tap arrives, so it uses whatever adapter the
        // latest populate built; indexOf gives -1 for an item not in adapter.items.
        itemEventListener = (view, item) -> listener.onItemSelected(adapter, view, adapter.items.indexOf(item));
    }

    public void setDismissEventListener(DismissEventListener listener) {
        dismissEventListener = listener;
    }

    public void setVariable(int key, Object value) {
        variables.put(key, value);
    }

    /**
     * Silently does nothing before the first populate, since adapter is still null then.
     */
    public final void bindPrimary(ActivationBalanceHeaderItem vm, boolean active) {
        if (adapter == null) {
            return;
        }
        adapter.setPrimaryItem(vm);
        adapter.lifecycleListener = new MultiCallback(this, active);
    }

    public final void bindSecondary(ActivationBalanceHeaderItem vm, boolean active) {
        if (adapter == null) {
            return;
        }
        adapter.setSecondaryItem(vm);

        if (active) {
            // The same started holder is stored on both the view and the header item, so either
            // can reach it later.
            TaggedHolder tag = new TaggedHolder(10, false, this);
            delayTimer = tag;
            vm.timer = tag;
            tag.start();
        }
        adapter.resultListener = new TollTagCallbacks(this);
    }

    /**
     * Multi-select, footer hidden.
     */
    public final void showItems(String title, int bindingId, int listId, List items) {
        populate(items, title, bindingId, listId, true, false);
    }

    /**
     * Each call replaces the adapter and the RecyclerView's layout manager; results is only stored
     * here and reaches the adapter when attachToActivity runs.
     */
    public final void populate(List results, String title, int bindingId, int listId, boolean multiSelect, boolean includeFooter, int... modelIds) {
        this.multiSelect = multiSelect;
        binding.setIncludeFooter(includeFooter);
        items = results;
        // Placeholder hidden and list shown on every populate, whether or not results is empty.
        binding.placeholder.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
        RecyclerView rv = binding.recyclerView;
        adapter = new BindingItemAdapter(this, getContext(), bindingId, listId, modelIds);
        rv.setLayoutManager(new LinearLayoutManager(getContext()));
        rv.setAdapter(adapter);
        adapter.formInputListener = new TollTagCallbacks(this);
        this.title = title;
        binding.setTitle(title);
    }

    /**
     * hide true slides the sheet out and fades the overlay to transparent; false does the reverse.
     */
    public final void animateSlide(boolean hide) {
        if (animating) {
            return;
        }
        animating = true;
        // Made visible even when hiding, so the outgoing slide can be seen.
        setVisibility(View.VISIBLE);
        shown = !hide;
        if (!hide) {
            binding.container.setVisibility(View.VISIBLE);
        }

        // Y offsets are fractions of the sheet's own height: showing moves from 1 (one full height
        // below) to 0, hiding moves from 0 to 1.
        Animation slideAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, hide ? 0 : 1, Animation.RELATIVE_TO_SELF, hide ? 1 : 0);
        slideAnim.setDuration(300);
        // Both animations wait 300 ms, so the slide ends at 600 ms and the 400 ms fade ends at 700
        // ms.
        slideAnim.setStartOffset(300);
        slideAnim.setInterpolator(new DecelerateInterpolator(1.5f));
        slideAnim.setAnimationListener(new AnimationEndListener(this, hide, 0));

        binding.sheet.startAnimation(slideAnim);

        binding.overlay.clearAnimation();
        Animation fadeAnim = new AlphaAnimation(shown ? 0f : 1f, shown ? 1f : 0f);
        fadeAnim.setDuration(400);
        fadeAnim.setStartOffset(300);
        fadeAnim.setInterpolator(new LinearInterpolator());
        binding.overlay.startAnimation(fadeAnim);
    }

    /**
     * populate must have run first, as adapter is dereferenced here; the bottom padding keeps the
     * list clear of the navigation bar.
     */
    public final void attachToActivity(Activity activity, br.com.dormerix.zonaazul.model.Comparable item) {
        binding.recyclerView.setPadding(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
        binding.placeholder.setPadding(0, 0, 0, AppUtils.getNavigationBarHeight(activity));
        this.activity = activity;
        selectedItem = item;
        adapter.setItems(items);
        // Added invisible so it is laid out first; animateSlide(false) turns it visible as the
        // slide starts.
        setVisibility(INVISIBLE);
        ViewGroup parent = activity.findViewById(android.R.id.content);
        // -1 is MATCH_PARENT, so the view covers the whole content area.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(-1, -1);
        params.height = -1;
        params.width = -1;
        // addView fails for a view that still has a parent, so any earlier host is detached first.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        parent.addView(this, params);
        animateSlide(false);
    }

    public String getTitle() {
        return title;
    }

    /** The insurer form's names: builds the single-select list of [items] without showing it. */
    public final void setup(String title, int bindingId, int listId, List items) {
        populate(items, title, bindingId, listId, false, false);
    }

    /** The Labs screens' form: builds the single-select list of [items] in [layoutId] rows without showing it. */
    public final void setup(int layoutId, int variableId, String title, List items) {
        // layoutId fills populate's bindingId slot and variableId its listId slot.
        populate(items, title, layoutId, variableId, false, false);
    }

    /** The listed options (the insurer form's name for items). */
    public List getOptions() {
        return items;
    }

    public void setOptions(List options) {
        items = options;
    }

    /** The sheet's title (the insurer form's name for title). */
    public String getSheetTitle() {
        return title;
    }

    public void setSheetTitle(String sheetTitle) {
        title = sheetTitle;
    }

    /** Lays the sheet over [activity] with [item] selected and slides it in (= attachToActivity). */
    public final void show(Activity activity, br.com.dormerix.zonaazul.model.Comparable item) {
        attachToActivity(activity, item);
    }

    /** Whether the sheet is open. */
    public boolean getCollapsed() {
        return shown;
    }

    /** Closes the sheet: slid out, or at once when [animate] is false. */
    public final void dismiss(boolean animate) {
        if (animate) {
            animateSlide(true);
        } else {
            shown = false;
            setVisibility(View.GONE);
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeView(this);
            }
        }
    }

    /** The one-argument form of the item listener: the picked option. */
    public void setItemEventListener(Function1<Object, Unit> listener) {
        // The value returned by the Kotlin function is ignored.
        itemEventListener = (view, item) -> listener.invoke(item);
    }


}
