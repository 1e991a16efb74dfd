/*
 * Dims the maintenance sheet's three level views according to the slider value, so that one view
 * is fully opaque and the other two sit at half alpha.
 */
package app.sheet;

import com.google.android.material.slider.Slider;

import app.databinding.MaintenanceSheetBinding;



public final class SliderAlphaUpdater {
    public final MaintenanceServiceSheet owner;
    public SliderAlphaUpdater(MaintenanceServiceSheet owner) { this.owner = owner; }
    public final void updateAlpha(Slider callbacks, float alpha) {
        Slider slider = (Slider) callbacks;
        int i = MaintenanceServiceSheet.DEFAULT_POSITION;
        MaintenanceSheetBinding maintenanceSheetBinding = owner.binding;
        // Only the view matching the current slider range stays fully opaque
        maintenanceSheetBinding.lowLevelView.setAlpha(alpha < 25.0f ? 1.0f : 0.5f);
        boolean high = true;
        // Example: 10 lights only low, 50 only mid and 80 only high. The values 25 and 75 both
        // count as mid.
        maintenanceSheetBinding.midLevelView.setAlpha(alpha >= 25.0f && alpha <= 75.0f ? 1.0f : 0.5f);
        if (alpha <= 75.0f) {
            high = false;
        }
        maintenanceSheetBinding.highLevelView.setAlpha(high ? 1.0f : 0.5f);
    }
}
