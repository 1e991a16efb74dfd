package base;

import app.base.BaseActivity2;
import br.com.dormerix.zonaazul.model.Insurer;
import br.com.dormerix.zonaazul.model.Vehicle;

/**
 * The base of the insurer choice's steps (the insurer list, then the expiry month): the vehicle of the flow, the
 * insurer picked so far, whether the flow came from the car valuation, and the tracked screen name. A step goes on
 * with onContinue once its pick is made.
 */
public abstract class VehicleFlowActivity extends BaseActivity2 {

    /** Set once the step has laid out its views. */
    public boolean initialized;
    public boolean carValuationFlow;
    public Vehicle vehicle;
    public Insurer insurer;
    public String screenTitle;

    /** Goes on to the next step with the pick made (or hands it back to the flow's caller). */
    public abstract void onContinue();

    public void setProgressVisible(boolean visible) {
        if (visible) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    /** The pick is handed on: the step holds none until the user picks again. */
    public void clearFlowState() {
        insurer = null;
    }

    /** The leaving transition after finish() once the flow is done. */
    public void finishAnimated() {
        animateSlideInLeft();
    }

    /** The leaving transition after a back press. */
    public void exitAnimated() {
        animateSlideInLeft();
    }
}
