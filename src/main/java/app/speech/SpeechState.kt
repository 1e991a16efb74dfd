package app.speech

import android.content.Context
import android.content.Intent
import android.speech.tts.TextToSpeech
import androidx.activity.result.ActivityResultLauncher

/**
 * The speech side of the Zul form's text input: recognition is started through [startForResult]
 * (the screen's launcher, whose first result fills the input), and [textToSpeechEngine] is the
 * engine that unlocking the input stops.
 */
class SpeechState(context: Context, val startForResult: ActivityResultLauncher<Intent>) {
    val textToSpeechEngine: TextToSpeech = TextToSpeech(context.applicationContext, null)
}
