package app.base

import android.view.View
import br.com.dormerix.zonaazul.activity.PDFRendererActivity

/** The PDF screen's header: 0 (the dots) shows the options sheet (share, delete), 1 shares the file. */
class DotsClickListener(val activity: PDFRendererActivity, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 0) activity.comboOptionsBottomSheet.attachToActivity(activity, null) else activity.shareFile()
    }
}
