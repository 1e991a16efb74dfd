/*
 * Exposes the connection-detail screen's six views, plus two setters that write the plate and the
 * URA number straight into their text views. Views come from mapViews keyed by the static viewIds
 * table (slots 1 to 6) and are cast in the private constructor. No rebind queue is involved, so
 * each setter changes its view at once and, like any Android view update, must run on the main
 * thread.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;
import app.databinding.StaticBinding;
import br.com.dormerix.zonaazul.view.appBar.CustomAppBarHelp;
import br.com.jalravo.R;

/** Views of activity_warning_connection_detail: the app bar, the plate, the phone number (URA) and the SMS, call and app buttons. */
public final class NoConnectionDetailBinding extends StaticBinding {
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.app_bar, 1);
        viewIds.put(R.id.plate_text, 2);
        viewIds.put(R.id.ura_text, 3);
        viewIds.put(R.id.sms_button, 4);
        viewIds.put(R.id.call_button, 5);
        viewIds.put(R.id.app_button, 6);
    }

    public final CustomAppBarHelp appBar;
    public final TextView plateText;
    public final TextView uraText;
    public final View smsButton;
    public final View callButton;
    public final View appButton;

    public NoConnectionDetailBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private NoConnectionDetailBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        this.appBar = (CustomAppBarHelp) views[1];
        this.plateText = (TextView) views[2];
        this.uraText = (TextView) views[3];
        this.smsButton = (View) views[4];
        this.callButton = (View) views[5];
        this.appButton = (View) views[6];
        setRootTag(root);
    }

    /**
     * Writes immediately; a null plate leaves the text view empty.
     */
    public void setPlate(String plate) {
        plateText.setText(plate);
    }

    /**
     * Same direct write as setPlate, for uraText.
     */
    public void setUraNumber(String uraNumber) {
        uraText.setText(uraNumber);
    }
}
