/*
 * Shows an optional title and a message in a dialog layout. The constructor maps the views into
 * slots, clears their binding tags and calls invalidateAll, so the first executeBindings fills
 * both texts. setTitle and setMessage each set their own bit in mDirtyFlags. executeBindings
 * updates only the views whose own bit, or the full-refresh bit, is set, and a null title hides
 * titleView.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.recyclerview.widget.RecyclerView;

import br.com.jalravo.R;

public final class BlockDialogBinding extends BlockDialogBaseBinding {

    /**
     * Maps four view ids to slots 3 to 6 of the seven-slot array that mapBindings builds.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Bit 0x1 marks a new title, 0x2 a new message and 0x4 a full refresh. The constructor
     * replaces the initial -1 with 0x4.
     */
    public long mDirtyFlags = -1L;
    public final TextView messageView;

    static {
        viewIds.put(R.id.block_dialog, 3);
        viewIds.put(R.id.bottomSheetBehavior, 4);
        viewIds.put(R.id.dialog_container, 5);
        viewIds.put(R.id.recycler, 6);
    }

    public BlockDialogBinding(View root,DataBindingComponent bindingComponent) {
        // The count 7 must stay above the highest index in viewIds and above every slot the
        // private constructor reads.
        this(root, bindingComponent, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, viewIds));
    }

    private BlockDialogBinding(View root, DataBindingComponent bindingComponent, Object[] bindings) {
        super(bindingComponent, root
                , (View) bindings[3]
                ,(RelativeLayout) bindings[4]
                ,(LinearLayout) bindings[5]
                ,(AppCompatButton) bindings[2]
                ,(RecyclerView) bindings[6]
        );

        ((CoordinatorLayout) bindings[0]).setTag(null);
        this.messageView = (TextView) bindings[1];
        this.messageView.setTag(null);
        this.titleView.setTag(null);
        // setRootTag stores this binding on the root view. invalidateAll comes last because it
        // schedules a pass that reads the fields assigned above.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * Id 28 is routed to setTitle and id 235 to setMessage; any other id returns false. A value
     * that is not a String makes the cast throw.
     */
    @Override
    public final boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (28 == variableId) {
            setTitle((java.lang.String) variable);
        } else if (235 == variableId) {
            setMessage((java.lang.String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void setTitle(java.lang.String Title) {
        this.mTitle = Title;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(28);
        super.requestRebind();
    }

    @Override
    public final void setMessage(java.lang.String Message) {
        this.mMessage = Message;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(235);
        super.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taken and cleared under the lock, so a concurrent setter's bit survives for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String Title = this.mTitle;
        java.lang.String Message = this.mMessage;
        boolean titleTheDrawableS=false;
        int titleVisibility=0;
        // Mask 0x5 means a title change or a full refresh, and mask 0x6 a message change or a full
        // refresh. Example: setMessage alone leaves 0x2. Then 0x2 & 0x6 updates messageView, while
        // 0x2 & 0x5 is zero, so titleView keeps its text and visibility.
        if ((dirtyFlags & 0x5L) != 0) {
            titleTheDrawableS = (Title) == (null);

            if((dirtyFlags & 0x5L) != 0) {
                if(titleTheDrawableS) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }

            // A null title gives GONE. Any non-null title, even an empty one, gives VISIBLE.
            titleVisibility = (((titleTheDrawableS) ? true : false)) ? View.GONE : View.VISIBLE;
        }
        if ((dirtyFlags & 0x6L) != 0) {
            TextViewBindingAdapter.setText(messageView,Message);
        }
        if((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(titleView,Title);
            titleView.setVisibility(titleVisibility);
        }

    }
}
