/*
 * Click handler for a code redemption screen, with its role chosen by $flag. Value 0 closes the
 * screen and plays the exit transition, 1 submits the entered code, and any other value reopens
 * the code field for editing.
 */
package app.base;

import android.view.View;
import androidx.appcompat.widget.AppCompatEditText;

import br.com.dormerix.zonaazul.activity.RedeemCodeActivity;

public final class RedeemCodeClickListener implements View.OnClickListener {
    public final int $flag;
    public final RedeemCodeActivity activity;

    public RedeemCodeClickListener(RedeemCodeActivity redeemCodeActivity, int i) {
        this.$flag = i;
        this.activity = redeemCodeActivity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.$flag;
        RedeemCodeActivity activity = this.activity;
        switch (i) {
            case 0:
                int defaultValue = RedeemCodeActivity.defaultValue;
                activity.finish();
                activity.applyExitTransition();
                break;
            case 1:
                int defaultValue2 = RedeemCodeActivity.defaultValue;
                activity.submitCode();
                break;
            default:
                activity.codeInput.setEnabled(true);

                // put the cursor at the end of the current code
                int y = 0;
                // A null text leaves the cursor at 0; for "ABC12" it lands at 5, after the last
                // character.
                if (activity.codeInput.getText() != null) {
                    y = activity.codeInput.getText().length();
                }
                activity.codeInput.setSelection(y);

                AppCompatEditText editText = activity.codeInput;
                activity.showKeyboard(editText);

                // Setting the error message to null clears any error currently bound to the
                // screen.
                activity.binding.setErrorMessage(null);
                break;
        }
    }
}
