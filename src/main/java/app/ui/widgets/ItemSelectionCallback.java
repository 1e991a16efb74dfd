/*
 * Receives a selected item's label, position, section tab id and provider flag.
 */
package app.ui.widgets;

public interface ItemSelectionCallback {
    void onItemSelected(String label, int position, String sectionTabId, boolean isProviderSelected);
}
