package accountflow;

/**
 * The screen object that a FormMaskedInputView tells about its focus (setFocusListener):
 * app.ui.widgets.FocusChangeHandler hands the field's focus changes to it.
 */
public interface FocusListener {
}
