package base

import androidx.appcompat.app.AppCompatActivity
import br.com.jalravo.R

/**
 * Base of a screen that sets its own data binding layout and needs none of BaseActivity2's session
 * work. afterClose plays the closing slide once the screen has finished.
 */
abstract class ViewBaseActivity : AppCompatActivity() {

    fun afterClose() {
        overridePendingTransition(R.anim.slide_from_left, R.anim.slide_to_right)
    }
}
