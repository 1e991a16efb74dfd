/*
 * Copies edits and state picks from the bank slip address sheet into its UserAddress model and
 * re-validates the form. onItemSelected maps each input view id to one setter on sheet.address and
 * skips the write while address is null. An eight-character zip code, when localUpdateUser is set,
 * also clears focus, hides the keyboard and starts fetchAddress. onItemClick stores a picked state
 * on the sheet and the address, shows it, refreshes the list, hides the list and moves focus on.
 */
package app.sheet;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import br.com.dormerix.zonaazul.model.UserAddress;
import br.com.jalravo.R;

import app.ui.widgets.ItemSelectionCallback;

import adapters.FormInputListener;

/**
 * Implements both the selection and form-input callbacks; form is the sheet whose model and views
 * it writes.
 */
public final class AddressFieldListener implements ItemSelectionCallback, FormInputListener {
    public final BankSlipAddressSheet form;

    public AddressFieldListener(BankSlipAddressSheet form) {
        this.form = form;
    }

    @Override
    public void onItemSelected(String value, int viewId, String fieldName, boolean fromUser) {
        BankSlipAddressSheet sheet = this.form;
        switch (viewId) {
            case R.id.input_city:
                UserAddress userAddress = sheet.address;
                if (userAddress != null) {
                    userAddress.setCity(value);
                }
                break;
            case R.id.input_complement:
                UserAddress userAddress2 = sheet.address;
                if (userAddress2 != null) {
                    userAddress2.setComplement(value);
                }
                break;
            case R.id.input_district:
                UserAddress userAddress3 = sheet.address;
                if (userAddress3 != null) {
                    userAddress3.setDistrict(value);
                }
                break;
            case R.id.input_number:
                UserAddress userAddress4 = sheet.address;
                if (userAddress4 != null) {
                    userAddress4.setNumber(value);
                }
                break;
            case R.id.input_street:
                UserAddress userAddress5 = sheet.address;
                if (userAddress5 != null) {
                    userAddress5.setStreet(value);
                }
                break;
            case R.id.input_zip_code:
                UserAddress userAddress6 = sheet.address;
                if (userAddress6 != null) {
                    userAddress6.setZipCode(value);
                }
                // A complete zip code triggers the address lookup
                if (sheet.localUpdateUser && value.length() == 8) {
                    // Example: with localUpdateUser true, "01310100" (length 8) starts the lookup,
                    // while a seven-character value only updates the model.
                    View view = sheet.zipCodeInput;
                    if (view != null) {
                        view.clearFocus();
                    }

                    sheet.hideKeyboard();
                    sheet.fetchAddress();
                    sheet.validateFields(false);
                }
                break;
            default:
                int i = BankSlipAddressSheet.DEFAULT_CODE;
        }
        sheet.validateFields(false);
    }

    @Override
    public void onItemClick(View view, Object item, int position) {
        BankSlipAddressSheet sheet = this.form;
        String state = (String) item;
        sheet.state = state;
        UserAddress userAddress = sheet.address;
        if (userAddress != null) {
            userAddress.setState(state);
        }

        TextView stateInput = sheet.stateInput;
        if (stateInput != null) {
            stateInput.setText(sheet.state);
        }

        RecyclerView.Adapter adapter = sheet.adapter;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // 8 is View.GONE, so the state list closes once a state is picked.
        sheet.binding.stateListContainer.setVisibility(8);

        View districtInput = sheet.districtInput;
        // Focus moves on to the district field as the next input.
        if (districtInput != null) {
            districtInput.requestFocus();
        }

        sheet.validateFields(false);
    }
}
