/*
 * Collects a four-digit PIN through the binding's EditText, showing a dot in each digit view, and
 * checks it against the signed-in user's stored value. Key, text and touch listeners are each
 * given this view and drive the input. verifyPin reads the digits, encrypts them with the user's
 * public key and compares the result with the user's stored hash. On success it disables input,
 * closes the keyboard, fades out the status and message, and runs a follow-up task after the fade.
 * On failure it shows an error and switches the message to a warning style.
 */
package br.com.dormerix.zonaazul.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import app.session2.SessionManager2;
import app.databinding.PinConfirmBinding;
import app.ui.widgets.AnimationEndListener3;
import app.ui.widgets.InputWatcher;
import app.ui.widgets.PinAnimationTask;
import app.ui.widgets.PinKeyListener;
import app.ui.widgets.PinTouchListener;
import app.ui.widgets.StatusListener;

import br.com.dormerix.zonaazul.model.User;
import br.com.dormerix.zonaazul.utils.AppUtils;
import br.com.dormerix.zonaazul.utils.PermissionUtils;
import br.com.jalravo.R;

public class PinConfirmView extends FrameLayout {

    public final Handler handler = new Handler();
    public final PinConfirmBinding binding;

    public final PinAnimationTask pinAnimationTask = new PinAnimationTask(this, 0);

    /**
     * The four digit TextViews in display order; setDigits writes to each of them.
     */
    public final TextView[] digitViews;
    /**
     * Starts as four '\0' chars; setDigits replaces the array, so its length follows the string
     * passed in.
     */
    public char[] digits;
    public StatusListener listener;
    /**
     * Starts true; it is cleared while setDigits writes the dots and again after a failed
     * verifyPin.
     */
    public boolean ignoreTextChanges = true;
    public int digitIndex = 0;

    public PinConfirmView(@NonNull Context context) {
        this(context, null, 0);
    }

    public PinConfirmView(@NonNull Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinConfirmView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.component_pin_confirm, this, true);

        digitViews = new TextView[] {
                binding.digit1,
                binding.digit2,
                binding.digit3,
                binding.digit4
        };

        digits = new char[4];

        EditText inputText = binding.inputText;
        inputText.setOnKeyListener(new PinKeyListener(this));
        inputText.addTextChangedListener(new InputWatcher(this, 1));
        binding.container.setOnTouchListener(new PinTouchListener(this));
    }


    /**
     * A null string throws NullPointerException from toCharArray. Every digit view shows the same
     * dot, however many characters the string has.
     */
    public void setDigits(String digits) {
        this.digits = digits.toCharArray();

        ignoreTextChanges = false;
        for (int i = 0; i < digitViews.length; i++) {
            digitViews[i].setText("•");
        }
        ignoreTextChanges = true;
    }


    /**
     * Returns false when no user is signed in, when encryption returns null, when the result
     * differs from the stored hash, or when any exception is thrown, in which case the stack trace
     * is printed.
     */
    public static boolean isPinValid(String pin) {

        User user = SessionManager2.getCurrentUser();

        if (user != null) {

            String hash = user.getTfaHash();
            String publicKey = user.getPublicKey();

            try {

                String hashCalculated = AppUtils.rsaEncrypt(pin, publicKey);

                return hashCalculated != null && hashCalculated.equals(hash);
            }

            catch (Exception e) {
                e.printStackTrace();
            }
        }

        return false;
    }


    private String getCpfDigits() {
        return new String(digits);
    }


    /**
     * Static access to the private digit reader for code outside this class.
     */
    public static String getDigitsOf(PinConfirmView pinConfirmView) {
        return pinConfirmView.getCpfDigits();
    }


    /**
     * fillAfter keeps the view at alpha 0 once the 200 ms fade ends, instead of letting it return
     * to full opacity.
     */
    public static void fadeOut(View view) {

        Animation fadeOut = new AlphaAnimation(1, 0);
        fadeOut.setDuration(200);
        fadeOut.setInterpolator(new DecelerateInterpolator());
        fadeOut.setFillBefore(true);
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new AnimationEndListener3(view, 1));
        view.startAnimation(fadeOut);
    }


    public final void verifyPin() {

        String pin = getCpfDigits();
        boolean valid = isPinValid(pin);

        if (valid) {

            // A disabled view no longer calls its touch listener, so the PinTouchListener stops
            // reacting while the success animation runs.
            binding.container.setEnabled(false);

            InputMethodManager inputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            inputManager.hideSoftInputFromWindow(binding.getRoot().getWindowToken(), 0);

            fadeOut(binding.statusView);
            fadeOut(binding.messageText);

            // The 200 ms delay matches the fade duration, so the task runs once both fades have
            // finished.
            new Handler().postDelayed(new PinAnimationTask(this, 1), 200);
        }

        else {

            PermissionUtils.showError(getContext(), PermissionUtils.ERROR_PIN);

            // The message turns to the warning color with a warning icon on its left; nothing in
            // this class changes it back.
            binding.messageText.setTextColor(getContext().getColor(R.color.warning));
            binding.messageText.setCompoundDrawablesWithIntrinsicBounds(getContext().getDrawable(R.drawable.ic_warning), null, null, null);

            ignoreTextChanges = false;
        }
    }


    public void setListener(StatusListener listener) {
        this.listener = listener;
    }


    public void setMessage(String message) {
        binding.messageText.setText(message);
    }
}
