/*
 * Inverts the map screen's sheetExpanded flag and passes the new value to setSheetExpanded, after
 * prepareSheetToggle has run.
 */
package app.base;

public final class FlagToggleRunnable implements Runnable {
    public final BaseMapActivity mapScreen;
    public final int what;

    public FlagToggleRunnable(BaseMapActivity mapScreen, int i) {
        this.what = i;
        this.mapScreen = mapScreen;
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.what;
        BaseMapActivity mapScreen = this.mapScreen;
        // Both branches run identical steps. Each run inverts the stored flag, so two runs bring
        // it back to where it started, and the same inverted value is both stored and passed on.
        switch (i) {
            case 0:
                mapScreen.prepareSheetToggle();
                boolean z = !mapScreen.sheetExpanded;
                mapScreen.sheetExpanded = z;
                mapScreen.setSheetExpanded(z);
                return;
            default:
                mapScreen.prepareSheetToggle();
                boolean z2 = !mapScreen.sheetExpanded;
                mapScreen.sheetExpanded = z2;
                mapScreen.setSheetExpanded(z2);
                return;
        }
    }
}
