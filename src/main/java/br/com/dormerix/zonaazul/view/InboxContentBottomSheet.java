/*
 * Bottom sheet that shows inbox messages in a RecyclerView and reveals itself with animations once
 * data arrives over EventBus. The view registers on the default bus while attached, and both
 * onEvent handlers act only on events whose requestId is the same object as loadRequestId. setData
 * stores the result's items and branches three ways. An empty or missing list runs animateEmptyIn.
 * Items with banner URLs wait for Picasso prefetches through BannerFetchCallback. Any other list
 * goes straight to showItems. On its first call showItems slides the sheet in; on later calls it
 * reports the item count and unread status to the event listener.
 */
package br.com.dormerix.zonaazul.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.model.InboxItem;
import br.com.dormerix.zonaazul.model.PagedResult;
import br.com.jalravo.R;

import callbacks.AnimatorCallbacks;

import clicklisteners.IndexedClickListener;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.squareup.picasso.Picasso;

import databinding.BottomSheetInboxBinding;

import decoration.SpacingItemDecoration;

import events.InboxErrorEvent;
import events.InboxLoadedEvent;
import events.InboxRequest;

import handlers.InboxEventHandler;
import handlers.IndexedItemListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import s8.RemoteConfig;

import viewsupport.BannerFetchCallback;
import viewsupport.InboxAdapter;
import viewsupport.InboxAnimationListener;
import viewsupport.InboxEventListener;
import viewsupport.InboxSheetCallback;
import viewsupport.ParentTouchListener;
import viewsupport.PeekAnimationListener;

@SuppressWarnings({"rawtypes", "unchecked", "Deprecated"})
public class InboxContentBottomSheet extends FrameLayout {
    public static final int ZERO = 0;

    public final BottomSheetInboxBinding binding;
    public final InboxAdapter adapter;

    public final BottomSheetBehavior sheetBehavior;

    // Starts as STATE_HIDDEN. showItems uses this to detect the first display and then sets it to
    // STATE_COLLAPSED.
    public int collapsedState = BottomSheetBehavior.STATE_HIDDEN;
    public int expandedState = BottomSheetBehavior.STATE_HIDDEN;

    public boolean isAnimatingOpen = false;
    public boolean isAnimatingClose = false;
    public boolean hasLoaded = false;

    public boolean isLoading = false;
    public boolean hasItems = false;

    public float dragOffset = 0f;

    public Integer pendingHeight = null;

    public final ViewGroup.MarginLayoutParams contentParams;
    public final ViewGroup.MarginLayoutParams listParams;
    public final RelativeLayout contentLayout;

    public InboxEventListener eventListener;

    // Raw list of InboxItem taken from the last PagedResult; a null result sets it to null.
    // hasUnreadItems and showItems read it.
    public List items;
    // Compared by reference (==), not equals, in both onEvent handlers, so only an event carrying
    // this exact instance is handled; if both are null they also match.
    public InboxRequest loadRequestId;

    public InboxContentBottomSheet(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        // Inflated with attachToParent true, so the layout becomes a child of this view.
        // sheetBehavior, contentLayout and both cached layout params all come from this binding,
        // so it must be assigned first.
        binding = (BottomSheetInboxBinding) DataBindingUtil.inflate(layoutInflater, R.layout.bottom_sheet_inbox, this, true);
        sheetBehavior = BottomSheetBehavior.from(binding.bottomSheet);
        contentLayout = binding.contentLayout;
        contentParams = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
        binding.placeholderView.setVisibility(GONE);
        binding.headerView.setOnClickListener(new IndexedClickListener(13, this));
        adapter = new InboxAdapter(context, 0, 108, null);
        adapter.itemListener = new IndexedItemListener(21, this);
        RecyclerView recyclerView = binding.recyclerView;
        recyclerView.setAdapter(adapter);
        listParams = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        // Item spacing is dpToPx(10f), truncated to an int by the cast.
        recyclerView.addItemDecoration(new SpacingItemDecoration(0, 0, (int) RemoteConfig.dpToPx(10f), true));
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        sheetBehavior.addBottomSheetCallback(new InboxSheetCallback(this, context));
    }

    // Runs when a result has no items. It plays a linear 300 ms animation from dpToPx(0) up to
    // dpToPx(300), the opposite direction to the show animation. InboxAnimationListener is built
    // with 1 here (showItems uses 0), and AnimatorCallbacks is attached for the animator's
    // lifecycle events.
    public final void animateEmptyIn() {
        ValueAnimator animator = ValueAnimator.ofFloat(RemoteConfig.dpToPx(0f), RemoteConfig.dpToPx(300f));
        animator.addUpdateListener(new InboxAnimationListener(this, 1));
        animator.addListener(new AnimatorCallbacks(3, this));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(300);
        animator.start();
    }

    // Animates the sheet from its current peek height to 107dp.
    public static void animateCollapse(InboxContentBottomSheet sheet) {
        float from = sheet.sheetBehavior.getPeekHeight();
        float to = RemoteConfig.dpToPx(107f);
        // All three animation and loading flags are reset before the 150 ms animation starts, not
        // when it ends.
        sheet.isAnimatingOpen = false;
        sheet.isLoading = false;
        sheet.isAnimatingClose = false;
        ValueAnimator animator = ValueAnimator.ofFloat(from, to);
        animator.addUpdateListener(new PeekAnimationListener(sheet, to));
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(150);
        animator.start();
    }

    // Always pushes items into the adapter first, so the list is filled even on the first,
    // animated display.
    public final void showItems() {
        adapter.setItems(items);

        if(collapsedState == BottomSheetBehavior.STATE_HIDDEN) {
            setVisibility(VISIBLE);
            ValueAnimator animator = ValueAnimator.ofFloat(RemoteConfig.dpToPx(300f), RemoteConfig.dpToPx(0f));
            animator.addUpdateListener(new InboxAnimationListener(this, 0));
            animator.setInterpolator(new LinearInterpolator());
            animator.setDuration(1000);
            animator.start();

            // Setting both states here sends every later call to the else branch, so the 1000 ms
            // slide-in from dpToPx(300) to dpToPx(0) runs only once per view.
            collapsedState = BottomSheetBehavior.STATE_COLLAPSED;
            expandedState = BottomSheetBehavior.STATE_COLLAPSED;
        } else {
            if(eventListener != null) {
                // items.size() needs a non-null list; within this class showItems is reached from
                // setData only after items was checked non-empty. hasItems is updated only when a
                // listener is set.
                hasItems = items.size() > 0;
                ((InboxEventHandler) eventListener).onInboxUpdated(hasItems, hasUnreadItems());
            }
        }
    }

    // Returns true on the first item whose status equals "UNREAD" (case-sensitive). Null items
    // lists or null statuses count as read, and an empty list gives false.
    public final boolean hasUnreadItems() {
        if(items == null) return false;

        for (InboxItem item : (List<InboxItem>) items) {
            if(item.getStatus() != null && item.getStatus().equals("UNREAD")) return true;
        }

        return false;
    }

    public int getState() {
        return sheetBehavior.getState();
    }

    // Returns the adapter's row count, not the items list.
    public int getItems() {
        return adapter != null ? adapter.getItemCount() : 0;
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setParentScrollView(NestedScrollView scrollView) {
        scrollView.setOnTouchListener(new ParentTouchListener(this, scrollView));
    }

    @SuppressLint("ClickableViewAccessibility")
    public void setParentRecyclerView(RecyclerView recyclerView) {
        recyclerView.setOnTouchListener(new ParentTouchListener(this, recyclerView));
    }

    public void setEventListener(InboxEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // EventBus.register throws if this object is already registered, so attach and detach must
        // stay paired; the detach side guards with isRegistered.
        EventBus.getDefault().register(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(EventBus.getDefault().isRegistered(this)) EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(InboxLoadedEvent event) {
        if (event.requestId == loadRequestId) {
            setData(event.result);
        }
    }

    @Subscribe
    public void onEvent(InboxErrorEvent event) {
        if (event.requestId == loadRequestId) {
            // Errors are only logged: items, flags and visibility are left as they were.
            Log.i("INBOX", "LOADED ERROR " + event);
        }
    }

    // A null result clears items and reports (false, false) to the listener without any animation;
    // with no listener set, hasItems keeps its old value.
    private void setData(PagedResult<InboxItem> data) {
        if(data == null) {
            items = null;
            if(eventListener != null) {
                hasItems = false;
                ((InboxEventHandler) eventListener).onInboxUpdated(false, false);
            }
            return;
        }

        // May still be null if the result carries no data list, in which case control falls
        // through to animateEmptyIn.
        items = data.getData();

        if(items != null && !items.isEmpty()) {
            // Collects URLs only from items whose type and banner URL are both non-null; for
            // example, three items with two banners yield two URLs.
            ArrayList<String> urls = new ArrayList<>();

            for (InboxItem inboxItem : (List<InboxItem>) items) {
                if(inboxItem.getType() != null && inboxItem.getType().getBannerUrl() != null) {
                    urls.add(inboxItem.getType().getBannerUrl());
                }
            }

            if(!urls.isEmpty()) {
                // Items are shown once the banners have been prefetched.
                for (String url : urls) {
                    // One fetch starts per URL, and each callback shares the same urls list; a URL
                    // that appears twice is fetched twice.
                    Picasso.get().load(url).fetch(new BannerFetchCallback(this, urls));
                }
            } else {
                showItems();
            }
        } else {
            animateEmptyIn();
        }
    }
}
