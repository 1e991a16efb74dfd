package ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import br.com.dormerix.zonaazul.activity.fuel.control.FuelControlRegisterActivity;
import br.com.dormerix.zonaazul.model.FuelQuestion;
import databinding.MaskedInputItem;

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

    /**
     * Fills page index once its view is inflated; the subclass binds its data here. The fuel control
     * register's question pages (component_item_text_edit) show their question and are the screen's
     * fields, one a page.
     */
    public void bindAnswers(int index, View view) {
        ViewDataBinding binding = DataBindingUtil.getBinding(view);
        if (!(context instanceof FuelControlRegisterActivity) || !(binding instanceof MaskedInputItem)) return;
        FuelControlRegisterActivity screen = (FuelControlRegisterActivity) context;
        MaskedInputItem page = (MaskedInputItem) binding;
        List<?> questions = screen.getItems2();
        Object question = questions != null && index < questions.size() ? questions.get(index) : null;
        if (question instanceof FuelQuestion) {
            page.maskedText.setHintText(((FuelQuestion) question).getSubtitle());
            page.maskedText.setHintInputText(((FuelQuestion) question).getPlaceholder());
        }
        List<MaskedInputItem> fields = screen.getFieldViews();
        if (index < fields.size()) fields.set(index, page); else fields.add(page);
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
