package widgets;

/**
 * The form that answers a FormMaskedInputView's speech button: app.ui.widgets.InputClickHandler
 * starts speech recognition through it.
 */
public interface SpeechListener {
}
