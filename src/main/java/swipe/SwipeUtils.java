/*
 * An ItemTouchHelper callback that reaches the vehicle list through listener's activity.
 * getMovementFlags and onSwiped both resolve the row through vehicleAt, so a row can only start a
 * swipe, and a finished swipe only acts, while that position holds a Vehicle in the adapter's
 * items. onSelectedChanged and clearView track activePosition around each gesture.
 */
package swipe;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.base.VehicleListListener;
import br.com.dormerix.zonaazul.activity.VehicleListActivity;
import br.com.dormerix.zonaazul.model.Vehicle;

/**
 * Swipe-to-delete for the vehicle list: a vehicle row swiped to the left becomes the screen's
 * selected vehicle and pending row, and its deletion is requested. Other rows (the footer) don't
 * swipe.
 */
public final class SwipeUtils extends ItemTouchHelper.Callback {

    /** Adapter position of the row being swiped; -1 when none is. */
    public int activePosition;
    public VehicleListListener listener;

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        // A vehicle row may swipe left and has no drag directions; 0 turns every gesture off for
        // the footer, a stale position or a missing listener.
        return vehicleAt(holder.getBindingAdapterPosition()) != null ? makeMovementFlags(0, ItemTouchHelper.LEFT) : 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
        super.onSelectedChanged(holder, actionState);
        if (holder != null && actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            // Recorded only when a swipe starts; ItemTouchHelper's idle call passes a null holder.
            activePosition = holder.getBindingAdapterPosition();
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder holder) {
        super.clearView(recyclerView, holder);
        activePosition = -1;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
        int position = holder.getBindingAdapterPosition();
        Vehicle vehicle = vehicleAt(position);
        // A null listener also ends here, since vehicleAt returns null for it, so the dereference
        // below needs no check of its own.
        if (vehicle == null) return;
        VehicleListActivity activity = listener.activity;
        activity.selectedVehicle2 = vehicle;
        activity.removedPosition = position;
        activity.deleteVehicle(vehicle);
    }

    private Vehicle vehicleAt(int position) {
        List items = listener != null ? listener.activity.vehicleAdapter.items : null;
        if (items == null || position < 0 || position >= items.size()) return null;
        Object item = items.get(position);
        return item instanceof Vehicle ? (Vehicle) item : null;
    }
}
