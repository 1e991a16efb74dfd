/*
 * Shows a list of car part reviews in a two-column grid, inside a frame that takes every touch for
 * itself. The constructor inflates the layout and creates the adapter. Outside edit mode it also
 * wires the grid layout, a spacing decoration and the adapter into the binding's RecyclerView.
 * setPartsGroup then hands a list to that adapter.
 */
package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.GridLayoutManager;

import app.databinding.PartsGroupBinding;

import br.com.dormerix.zonaazul.model.CarPartReview;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.jalravo.R;

import adapters.ActivationBalanceAdapter;

import decoration.SpacingItemDecoration;

import java.util.List;

public class PartsGroupView extends FrameLayout {

    /**
     * Created even in edit mode, since the field is final, but attached to the grid only when a
     * binding exists.
     */
    public final ActivationBalanceAdapter adapter;
    public PartsGroupBinding binding;


    public PartsGroupView(@NonNull Context context) {
        this(context, null, 0);
    }

    public PartsGroupView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PartsGroupView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout preview inflates without data binding, which leaves binding null.
        if (isInEditMode()) {
            LayoutInflater.from(context).inflate(R.layout.view_parts_group, this, true);
        }

        else {
            binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.view_parts_group, this, true);
        }

        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        adapter = new ActivationBalanceAdapter(context, R.layout.item_parts, 32, null);

        // With no binding there is no RecyclerView to configure.
        if (binding == null) return;


        // The two 5 dp values are converted to pixels before they reach the decoration.
        binding.recyclerView.addItemDecoration(new SpacingItemDecoration(0, (int)AppUtils.dpToPx(5), 0, (int)AppUtils.dpToPx(5), true));

        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }


    /**
     * Returning true takes every touch away from the children, so the grid items get no clicks or
     * scrolls and the events go to this frame's onTouchEvent instead.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        return true;
    }


    /**
     * A null list is ignored and leaves the current items in place.
     */
    public void setPartsGroup(List<CarPartReview> parts) {

        if (parts == null) return;

        adapter.setItems(parts);
    }
}
