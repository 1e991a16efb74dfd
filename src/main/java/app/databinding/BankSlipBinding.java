/*
 * Holds typed references to the views of the bank slip billing address sheet. The public
 * constructor passes the root view and the viewIds table to mapViews. The private constructor then
 * casts each slot of the returned array into a final field and tags the root with setRootTag. bind
 * is a static shortcut for the public constructor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.jalravo.R;

/**
 * Views of bottom_sheet_bank_slip_address (BankSlipAddressSheet): the billing address form of a
 * bank slip (zip code, street, number, complement, district, city, state picker with its list),
 * the close and confirm buttons and the loading overlay.
 */
public final class BankSlipBinding extends StaticBinding {
    /**
     * Pairs each layout id with the slot number that the private constructor reads. Slots 1 to 15
     * are used and slot 0 is never read. A new view needs both an entry here and a cast below with
     * the same number.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.container, 1);
        viewIds.put(R.id.dialog, 2);
        viewIds.put(R.id.close_button, 3);
        viewIds.put(R.id.zip_code_input, 4);
        viewIds.put(R.id.street_input, 5);
        viewIds.put(R.id.number_input, 6);
        viewIds.put(R.id.complement_input, 7);
        viewIds.put(R.id.district_input, 8);
        viewIds.put(R.id.city_input, 9);
        viewIds.put(R.id.state_button, 10);
        viewIds.put(R.id.state_input, 11);
        viewIds.put(R.id.recycler_view, 12);
        viewIds.put(R.id.confirm_button, 13);
        viewIds.put(R.id.loading, 14);
        // The slot number, not the order of the put calls, decides where a view lands. Here
        // state_list_container is read from slot 15 into stateListContainer.
        viewIds.put(R.id.state_list_container, 15);
    }

    public final View container;
    public final View dialog;
    public final View closeButton;
    public final FormMaskedInputView zipCodeInput;
    public final FormMaskedInputView streetInput;
    public final FormMaskedInputView numberInput;
    public final FormMaskedInputView complementInput;
    public final FormMaskedInputView districtInput;
    public final FormMaskedInputView cityInput;
    public final View stateButton;
    public final EditText stateInput;
    public final RecyclerView recyclerView;
    public final View confirmButton;
    public final LoadingView loading;
    /** The states panel that the state button opens (hidden once a state is picked). */
    public final View stateListContainer;

    public BankSlipBinding(DataBindingComponent component, View root) {
        // Passing the views array through this chained call builds it before the superclass
        // constructor runs, which lets every field stay final.
        this(component, root, mapViews(component, root, viewIds));
    }

    public static BankSlipBinding bind(DataBindingComponent component, View root) {
        return new BankSlipBinding(component, root);
    }

    private BankSlipBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // Each cast assumes the view in that slot has the declared type. A view of another type
        // throws ClassCastException, and a null slot leaves the field null.
        this.container = (View) views[1];
        this.dialog = (View) views[2];
        this.closeButton = (View) views[3];
        this.zipCodeInput = (FormMaskedInputView) views[4];
        this.streetInput = (FormMaskedInputView) views[5];
        this.numberInput = (FormMaskedInputView) views[6];
        this.complementInput = (FormMaskedInputView) views[7];
        this.districtInput = (FormMaskedInputView) views[8];
        this.cityInput = (FormMaskedInputView) views[9];
        this.stateButton = (View) views[10];
        this.stateInput = (EditText) views[11];
        this.recyclerView = (RecyclerView) views[12];
        this.confirmButton = (View) views[13];
        this.loading = (LoadingView) views[14];
        this.stateListContainer = (View) views[15];
        setRootTag(root);
    }
}
