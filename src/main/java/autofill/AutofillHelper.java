package autofill;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.RequiresApi;

/** Autofill hints of the login fields: the document (CPF/CNPJ) is the account's user name. */
public final class AutofillHelper {

    private AutofillHelper() {
    }

    @RequiresApi(Build.VERSION_CODES.O)
    public static void applyDocumentHints(EditText editText) {
        editText.setAutofillHints(View.AUTOFILL_HINT_USERNAME);
    }
}
