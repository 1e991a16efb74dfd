package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One page per layout id: page i inflates layouts[i] (through DataBindingUtil, so a page's binding
 * can be looked up with DataBindingUtil.getBinding) and is handed to bindAnswers. pages, when
 * given, holds the data of each page for the screen.
 */
public class LayoutPagerAdapter extends PagerAdapter {
    public final Context context;
    public final int[] layouts;
    public final List<?> pages;
    public final boolean attachToRoot;
    public final boolean dataBinding;

    public LayoutPagerAdapter(Context context, int[] layouts) {
        this(context, layouts, null);
    }

    public LayoutPagerAdapter(Context context, int[] layouts, List<?> pages) {
        this.context = context;
        this.layouts = layouts;
        this.pages = pages;
        this.attachToRoot = false;
        this.dataBinding = true;
    }

    public LayoutPagerAdapter(Context context, int[] layouts, boolean attachToRoot, boolean dataBinding) {
        this.context = context;
        this.layouts = layouts;
        this.pages = null;
        this.attachToRoot = attachToRoot;
        this.dataBinding = dataBinding;
    }

    /** Fills page index once its view is inflated; the subclass binds its data here. */
    public void bindAnswers(int index, View view) {
    }

    @Override
    public int getCount() {
        return layouts == null ? 0 : layouts.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewDataBinding binding = dataBinding ? DataBindingUtil.inflate(inflater, layouts[position], container, false) : null;
        View view = binding != null ? binding.getRoot() : inflater.inflate(layouts[position], container, false);
        container.addView(view);
        bindAnswers(position, view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
