package viewsupport;

import android.view.KeyEvent;
import android.view.View;

import br.com.dormerix.zonaazul.view.OTPCodeView;

/**
 * Keys of OTPCodeView's hidden field (kind 0): delete takes the last digit off the code (the
 * cells follow through the field's watcher); other keys go to the field.
 */
public final class OtpKeyListener implements View.OnKeyListener {
    public final OTPCodeView view;
    public final int kind;

    public OtpKeyListener(OTPCodeView view, int kind) {
        this.view = view;
        this.kind = kind;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_DEL || event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        String code = view.getText();
        if (!code.isEmpty()) {
            view.binding.codeInput.setText(code.substring(0, code.length() - 1));
            view.binding.codeInput.setSelection(code.length() - 1);
        }
        return true;
    }
}
