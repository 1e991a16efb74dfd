package app.ui.widgets;

import android.view.View;

/**
 * Callback handed a View together with its associated model Comparable item.
 */
public interface ItemEventListener {
    void onItemSelected(View v, br.com.dormerix.zonaazul.model.Comparable item);
}
