/*
 * Looks up the toll tag registration form's views by id into fixed slots and wraps the app bar and
 * terms views in their own bindings. When it is built, it sets each masked input's hint from a
 * string resource. Three variables drive the form through their setters. hasOrder toggles the
 * quantity view. address copies its fields into the inputs. termsAccepted is passed to the terms
 * binding. The root view itself serves as the content layout, so the layout's root must be a
 * LinearLayout.
 */
package sa;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import app.databinding.AppBarActionsBinding;
import app.databinding.StaticBinding;
import app.databinding.TermsBinding;
import br.com.dormerix.zonaazul.model.UserAddress;
import br.com.dormerix.zonaazul.view.FormMaskedInputView;
import br.com.dormerix.zonaazul.view.LoadingView;
import br.com.dormerix.zonaazul.view.QuantityView;
import br.com.jalravo.R;

/**
 * Views of activity_toll_tag_register: the app bar, who receives the tag (name, phone), the zip code
 * and the address under it (city, state with its list, district, street, number, complement,
 * instructions), the quantity, the terms, the submit button and the loading view. Variables: whether
 * an order already exists (no quantity then), the address (its fields) and the terms' acceptance.
 */
public final class TollTagRegisterBinding extends StaticBinding {
    /**
     * The 21 slot numbers must match the indexes the private constructor reads; slot 0 is never
     * read here, because the root is cast directly instead.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(R.id.header, 1);
        viewIds.put(R.id.scroll_view, 2);
        viewIds.put(R.id.name_input, 3);
        viewIds.put(R.id.phone_input, 4);
        viewIds.put(R.id.zip_code_input, 5);
        viewIds.put(R.id.address_container, 6);
        viewIds.put(R.id.city_input, 7);
        viewIds.put(R.id.state_selector, 8);
        viewIds.put(R.id.state_input, 9);
        viewIds.put(R.id.state_underline, 10);
        viewIds.put(R.id.state_list_container, 11);
        viewIds.put(R.id.state_list, 12);
        viewIds.put(R.id.district_input, 13);
        viewIds.put(R.id.street_input, 14);
        viewIds.put(R.id.number_input, 15);
        viewIds.put(R.id.complement_input, 16);
        viewIds.put(R.id.instructions_input, 17);
        viewIds.put(R.id.quantity_view, 18);
        viewIds.put(R.id.terms, 19);
        viewIds.put(R.id.submit_button, 20);
        viewIds.put(R.id.loading_view, 21);
    }

    public final LinearLayout content;
    public final AppBarActionsBinding header;
    public final ScrollView scrollView;
    public final FormMaskedInputView nameInput;
    public final FormMaskedInputView phoneInput;
    public final FormMaskedInputView zipCodeInput;
    public final LinearLayout addressContainer;
    public final FormMaskedInputView cityInput;
    public final LinearLayout stateSelector;
    /**
     * The state input is a plain EditText, not a FormMaskedInputView, so it gets no hint in the
     * constructor and setAddress never fills it.
     */
    public final EditText stateInput;
    public final View stateUnderline;
    public final FrameLayout stateListContainer;
    public final RecyclerView stateList;
    public final FormMaskedInputView districtInput;
    public final FormMaskedInputView streetInput;
    public final FormMaskedInputView numberInput;
    public final FormMaskedInputView complementInput;
    public final FormMaskedInputView instructionsInput;
    public final QuantityView quantityView;
    public final TermsBinding terms;
    public final Button submitButton;
    public final LoadingView loadingView;
    /**
     * These fields are public, but assigning them directly bypasses the setters, so the views keep
     * their old state.
     */
    public boolean hasOrder;
    public UserAddress address;
    public boolean termsAccepted;

    public TollTagRegisterBinding(DataBindingComponent component, View root) {
        this(component, root, mapViews(component, root, viewIds));
    }

    private TollTagRegisterBinding(DataBindingComponent component, View root, Object[] views) {
        super(component, root);
        // This casts the root rather than a mapped slot; a layout whose root is not a LinearLayout
        // fails here with ClassCastException.
        this.content = (LinearLayout) root;
        // Slots 1 and 19 are wrapped in their own bindings rather than kept as plain views: the
        // app bar through AppBarActionsBinding.bind and the terms through a new TermsBinding.
        this.header = AppBarActionsBinding.bind(component, (View) views[1]);
        this.scrollView = (ScrollView) views[2];
        this.nameInput = (FormMaskedInputView) views[3];
        this.phoneInput = (FormMaskedInputView) views[4];
        this.zipCodeInput = (FormMaskedInputView) views[5];
        this.addressContainer = (LinearLayout) views[6];
        this.cityInput = (FormMaskedInputView) views[7];
        this.stateSelector = (LinearLayout) views[8];
        this.stateInput = (EditText) views[9];
        this.stateUnderline = (View) views[10];
        this.stateListContainer = (FrameLayout) views[11];
        this.stateList = (RecyclerView) views[12];
        this.districtInput = (FormMaskedInputView) views[13];
        this.streetInput = (FormMaskedInputView) views[14];
        this.numberInput = (FormMaskedInputView) views[15];
        this.complementInput = (FormMaskedInputView) views[16];
        this.instructionsInput = (FormMaskedInputView) views[17];
        this.quantityView = (QuantityView) views[18];
        this.terms = new TermsBinding(component, (View) views[19]);
        this.submitButton = (Button) views[20];
        this.loadingView = (LoadingView) views[21];
        // Hints are read once from the root's context when the binding is built; each of the nine
        // masked inputs gets its own string resource.
        Context context = root.getContext();
        nameInput.setHintText(context.getString(R.string.toll_tag_register_name));
        phoneInput.setHintText(context.getString(R.string.toll_tag_register_phone));
        zipCodeInput.setHintText(context.getString(R.string.toll_tag_register_zip_code));
        cityInput.setHintText(context.getString(R.string.toll_tag_register_city));
        districtInput.setHintText(context.getString(R.string.toll_tag_register_district));
        streetInput.setHintText(context.getString(R.string.toll_tag_register_street));
        numberInput.setHintText(context.getString(R.string.toll_tag_register_number));
        complementInput.setHintText(context.getString(R.string.toll_tag_register_complement));
        instructionsInput.setHintText(context.getString(R.string.toll_tag_register_instructions));
        setRootTag(root);
    }

    /** An order already made keeps its quantity: the quantity is hidden. */
    public void setHasOrder(boolean hasOrder) {
        this.hasOrder = hasOrder;
        // GONE rather than INVISIBLE, so the quantity takes no space while an order exists; false
        // shows it again.
        quantityView.setVisibility(hasOrder ? View.GONE : View.VISIBLE);
    }

    /** The address's fields fill the form's inputs (the state is set by the screen). */
    public void setAddress(UserAddress address) {
        this.address = address;
        // A null address only stores null; the inputs keep whatever text they held before rather
        // than being cleared.
        if (address == null) return;
        zipCodeInput.setText(address.getZipCode());
        cityInput.setText(address.getCity());
        districtInput.setText(address.getDistrict());
        streetInput.setText(address.getStreet());
        numberInput.setText(address.getNumber());
        complementInput.setText(address.getComplement());
        instructionsInput.setText(address.getInstructions());
    }

    public void setTermsAccepted(boolean termsAccepted) {
        this.termsAccepted = termsAccepted;
        // The flag is stored and forwarded on every call, even when unchanged; how the terms view
        // shows it is up to TermsBinding.setAccepted.
        terms.setAccepted(termsAccepted);
    }
}
