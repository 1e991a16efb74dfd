package binding;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * A pager of bound pages: page i inflates layouts[i] and binds items[i] to it (variable 30, the
 * page's model, as the valuation pages read it). activity is the screen that shows the pages,
 * owner the object that handles their events; pageLayouts are the layouts a page may take.
 */
public class BindingHost extends PagerAdapter {
    public final Activity activity;
    public final Object owner;
    public final int[] layouts;
    public final List<?> items;
    public final int[] pageLayouts;

    public BindingHost(Activity activity, Object owner, int[] layouts, List<?> items, int[] pageLayouts) {
        this.activity = activity;
        this.owner = owner;
        this.layouts = layouts;
        this.items = items;
        this.pageLayouts = pageLayouts;
    }

    @Override
    public int getCount() {
        return layouts == null ? 0 : layouts.length;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewDataBinding binding = DataBindingUtil.inflate(LayoutInflater.from(activity), layouts[position], container, false);
        binding.setVariable(30, items != null && position < items.size() ? items.get(position) : null);
        binding.executePendingBindings();
        container.addView(binding.getRoot());
        return binding.getRoot();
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
