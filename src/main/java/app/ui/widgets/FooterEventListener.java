package app.ui.widgets;

import android.view.View;

/**
 * One-method callback that receives the clicked View and returns nothing.
 */
public interface FooterEventListener {
    void onFooterClick(View v);
}
