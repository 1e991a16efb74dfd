package base;

import android.app.Activity;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.auth.api.phone.SmsRetriever;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import br.com.dormerix.zonaazul.activity.OTPValidateCodeActivity;

/**
 * The user's answer to the SMS consent prompt: when allowed, the code (4 to 6 digits) is read
 * from the SMS and typed into the code field.
 */
public final class ConsentResultCallback implements ActivityResultCallback<ActivityResult> {
    public final OTPValidateCodeActivity activity;

    public ConsentResultCallback(OTPValidateCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onActivityResult(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
        String message = result.getData().getStringExtra(SmsRetriever.EXTRA_SMS_MESSAGE);
        Matcher code = Pattern.compile("\\d{4,6}").matcher(message != null ? message : "");
        if (code.find()) activity.binding.codeView.setText(code.group());
    }
}
