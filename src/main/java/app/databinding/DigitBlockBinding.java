/*
 * Highlights one of ten digit cells by position. setPosition stores the index, raises dirty bit 1,
 * notifies property 196 and asks for a rebind, while invalidateAll replaces the flags with bit 2.
 * executeBindings snapshots and clears the flags under the lock. If either bit was set, the cell
 * whose number equals position gets curved_digit_selected, the other nine get curved_digit_on, and
 * all ten backgrounds are set. The digit views and the position field are inherited from
 * DigitBaseBinding, which the constructor fills.
 */
package app.databinding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.ViewBindingAdapter;

import androidx.appcompat.content.res.AppCompatResources;
import br.com.jalravo.R;

public final class DigitBlockBinding extends DigitBaseBinding {
    // views
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Static table, filled once at class load, that maps two layout ids to integer values.
        viewIds.put(R.id.block, 11);
        viewIds.put(R.id.dialog, 12);
    }

    /**
     * Bit 1 means the position changed and bit 2 means a full refresh; higher bits are written
     * only to the local copy inside executeBindings.
     */
    public long dirtyFlags;

    @Override
    public final void setPosition(int position) {
        // The value is stored before bit 1 is raised, so a rebind that sees the bit reads the new
        // position.
        this.position = position;
        synchronized (this) {
            this.dirtyFlags |= 1L;
        }
        // 196 is the same id that setVariable accepts, so listeners hear of the change through
        // either entry point.
        this.notifyPropertyChanged(196);
        super.requestRebind();
    }

    @Override
    public final void executeBindings() {
        long flags;
        // Snapshot and reset happen in one locked step, so a setPosition that lands after this
        // keeps its bit for the next pass instead of being lost.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        int position = this.position;
        // Nonzero after setPosition (1), invalidateAll (2) or both (3); zero means there is
        // nothing to redraw, and all ten backgrounds stay as they are.
        long changed = flags & 3L;
        Drawable drawableDigit8;
        Drawable drawableDigit4;
        Drawable drawableDigit10;
        Drawable drawableDigit9;
        Drawable drawableDigit1;
        Drawable drawableDigit5;
        Drawable drawableDigit2;
        Drawable drawableDigit6;
        Drawable drawableDigit3;
        Drawable drawableDigit7;
        // Example: invalidateAll followed by setPosition(3) leaves flags 3 and changed 3, and
        // digit3 alone is drawn selected.
        if (changed != 0L) {
            // Each selectedN is 1 only when position equals N. A position outside 1..10, such as 0
            // or 11, leaves all ten at 0, so every cell gets the plain background.
            int selected8;
            if (position == 8) {
                selected8 = 1;
            } else {
                selected8 = 0;
            }
            int selected4;
            if (position == 4) {
                selected4 = 1;
            } else {
                selected4 = 0;
            }
            int selected10;
            if (position == 10) {
                selected10 = 1;
            } else {
                selected10 = 0;
            }
            int selected9;
            if (position == 9) {
                selected9 = 1;
            } else {
                selected9 = 0;
            }
            int selected1;
            if (position == 1) {
                selected1 = 1;
            } else {
                selected1 = 0;
            }
            int selected5;
            if (position == 5) {
                selected5 = 1;
            } else {
                selected5 = 0;
            }
            int selected2;
            if (position == 2) {
                selected2 = 1;
            } else {
                selected2 = 0;
            }
            int selected6;
            if (position == 6) {
                selected6 = 1;
            } else {
                selected6 = 0;
            }
            int selected3;
            if (position == 3) {
                selected3 = 1;
            } else {
                selected3 = 0;
            }
            int selected7;
            if (position == 7) {
                selected7 = 1;
            } else {
                selected7 = 0;
            }
            // ORs a distinct bit pair per digit into the local flags according to the branch
            // chosen. These bits all lie above 3, so the later flags & 3 tests give the same
            // answer as changed.
            if (changed != 0L) {
                if (selected8 != 0) {
                    flags |= 32;
                } else {
                    flags |= 16;
                }
            }
            if ((flags & 3L) != 0) {
                if (selected4 != 0) {
                    flags |= 8;
                } else {
                    flags |= 4;
                }
            }
            if ((flags & 3L) != 0) {
                if (selected10 != 0) {
                    flags |= 8192;
                } else {
                    flags |= 4096;
                }
            }
            if ((flags & 3L) != 0) {
                if (selected9 != 0) {
                    flags |= 131072;
                } else {
                    flags |= 65536;
                }
            }
            if ((flags & 3L) != 0) {
                if (selected1 != 0) {
                    flags |= 512;
                } else {
                    flags |= 256;
                }
            }
            if ((flags & 3L) != 0) {
                if (selected5 != 0) {
                    flags |= 2048;
                } else {
                    flags |= 1024;
                }
            }
            if ((flags & 3L) != 0) {
                if (selected2 != 0) {
                    flags |= 524288;
                } else {
                    flags |= 262144;
                }
            }
            if ((flags & 3L) != 0) {
                if (selected6 != 0) {
                    flags |= 128;
                } else {
                    flags |= 64;
                }
            }
            if ((flags & 3L) != 0) {
                if (selected3 != 0) {
                    flags |= 32768;
                } else {
                    flags |= 16384;
                }
            }
            if ((flags & 3L) != 0) {
                if (selected7 != 0) {
                    flags |= 2097152;
                } else {
                    flags |= 1048576;
                }
            }
            // Example: position 8 gives digit8 curved_digit_selected, while each other cell below
            // gets curved_digit_on.
            if (selected8 != 0) {
                drawableDigit8 = AppCompatResources.getDrawable(this.digit8.getContext(), R.drawable.curved_digit_selected);
            } else {
                drawableDigit8 = AppCompatResources.getDrawable(this.digit8.getContext(), R.drawable.curved_digit_on);
            }
            // The context comes from the cell's own view, so the drawable resolves against that
            // view's theme.
            Context digit4Context = this.digit4.getContext();
            if (selected4 != 0) {
                drawableDigit4 = AppCompatResources.getDrawable(digit4Context, R.drawable.curved_digit_selected);
            } else {
                drawableDigit4 = AppCompatResources.getDrawable(digit4Context, R.drawable.curved_digit_on);
            }
            Context digit10Context = this.digit10.getContext();
            if (selected10 != 0) {
                drawableDigit10 = AppCompatResources.getDrawable(digit10Context, R.drawable.curved_digit_selected);
            } else {
                drawableDigit10 = AppCompatResources.getDrawable(digit10Context, R.drawable.curved_digit_on);
            }
            Context digit9Context = this.digit9.getContext();
            if (selected9 != 0) {
                drawableDigit9 = AppCompatResources.getDrawable(digit9Context, R.drawable.curved_digit_selected);
            } else {
                drawableDigit9 = AppCompatResources.getDrawable(digit9Context, R.drawable.curved_digit_on);
            }
            Context digit1Context = this.digit1.getContext();
            if (selected1 != 0) {
                drawableDigit1 = AppCompatResources.getDrawable(digit1Context, R.drawable.curved_digit_selected);
            } else {
                drawableDigit1 = AppCompatResources.getDrawable(digit1Context, R.drawable.curved_digit_on);
            }
            if (selected5 != 0) {
                drawableDigit5 = AppCompatResources.getDrawable(this.digit5.getContext(), R.drawable.curved_digit_selected);
            } else {
                drawableDigit5 = AppCompatResources.getDrawable(this.digit5.getContext(), R.drawable.curved_digit_on);
            }
            if (selected2 != 0) {
                drawableDigit2 = AppCompatResources.getDrawable(this.digit2.getContext(), R.drawable.curved_digit_selected);
            } else {
                drawableDigit2 = AppCompatResources.getDrawable(this.digit2.getContext(), R.drawable.curved_digit_on);
            }
            if (selected6 != 0) {
                drawableDigit6 = AppCompatResources.getDrawable(this.digit6.getContext(), R.drawable.curved_digit_selected);
            } else {
                drawableDigit6 = AppCompatResources.getDrawable(this.digit6.getContext(), R.drawable.curved_digit_on);
            }
            if (selected3 != 0) {
                drawableDigit3 = AppCompatResources.getDrawable(this.digit3.getContext(), R.drawable.curved_digit_selected);
            } else {
                drawableDigit3 = AppCompatResources.getDrawable(this.digit3.getContext(), R.drawable.curved_digit_on);
            }
            if (selected7 != 0) {
                drawableDigit7 = AppCompatResources.getDrawable(this.digit7.getContext(), R.drawable.curved_digit_selected);
            } else {
                drawableDigit7 = AppCompatResources.getDrawable(this.digit7.getContext(), R.drawable.curved_digit_on);
            }
        } else {
            // Nulls only fill the locals. They are never applied, because the setBackground block
            // below is guarded by the same flag test.
            drawableDigit8 = null;
            drawableDigit7 = null;
            drawableDigit5 = null;
            drawableDigit2 = null;
            drawableDigit6 = null;
            drawableDigit3 = null;
            drawableDigit4 = null;
            drawableDigit10 = null;
            drawableDigit9 = null;
            drawableDigit1 = null;
        }
        // Sets all ten cells on every pass, not just the one that changed, so a previously
        // selected cell is reset to curved_digit_on.
        if ((flags & 3L) != 0) {
            ViewBindingAdapter.setBackground(this.digit1, drawableDigit1);
            ViewBindingAdapter.setBackground(this.digit10, drawableDigit10);
            ViewBindingAdapter.setBackground(this.digit2, drawableDigit2);
            ViewBindingAdapter.setBackground(this.digit3, drawableDigit3);
            ViewBindingAdapter.setBackground(this.digit4, drawableDigit4);
            ViewBindingAdapter.setBackground(this.digit5, drawableDigit5);
            ViewBindingAdapter.setBackground(this.digit6, drawableDigit6);
            ViewBindingAdapter.setBackground(this.digit7, drawableDigit7);
            ViewBindingAdapter.setBackground(this.digit8, drawableDigit8);
            ViewBindingAdapter.setBackground(this.digit9, drawableDigit9);
        }
    }

    /**
     * True while any bit is pending, including a bit set by setPosition after the last
     * executeBindings snapshot.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Replaces the flags rather than ORing into them; a pending bit 1 is dropped, which
            // has no effect because bit 2 alone redraws every cell.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object object, int fieldId) {
        // No observable fields are tracked, so a field change never triggers a rebind from here.
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object variable) {
        // Casts and unboxes the value, so a null throws NullPointerException and a non-Integer
        // throws ClassCastException before any state changes; any other id returns false and
        // changes nothing.
        if (196 == variableId) {
            this.setPosition(((Integer) variable));
            return true;
        } else {
            return false;
        }
    }

    /**
     * Passes every view straight to DigitBaseBinding, which holds the digit cells this class
     * reads.
     */
    public DigitBlockBinding(DataBindingComponent component, View view, View borderView, LinearLayout linearLayout, RelativeLayout digit1, RelativeLayout digit10, RelativeLayout digit2, RelativeLayout digit3, RelativeLayout digit4, RelativeLayout digit5, RelativeLayout digit6, RelativeLayout digit7, RelativeLayout digit8, RelativeLayout digit9, RelativeLayout alertView) {
        super(component, view, borderView, linearLayout, digit1, digit10, digit2, digit3, digit4, digit5, digit6, digit7, digit8, digit9, alertView);
    }
}
