package screens

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import br.com.dormerix.zonaazul.activity.insurer.InsurerQuoteResultDetailActivity

/**
 * A link tapped in a quote's detail: opens it in whatever app handles it (nothing happens when none
 * does).
 */
class ResultLambda(private val activity: InsurerQuoteResultDetailActivity, val kind: Int) : (String) -> Unit {

    override fun invoke(link: String) {
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            // No app can open the link
        }
    }
}
