package app.base

import br.com.dormerix.zonaazul.activity.PDFRendererActivity

/**
 * The PDF screen's delayed steps: kind 0 (the file is password-protected) asks for the password;
 * kind 1 (the password was removed) closes the sheet and renders the file.
 */
class DelayedClickRunnable(val activity: PDFRendererActivity, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> activity.passwordBottomSheet.show()
            else -> {
                activity.passwordBottomSheet.hide()
                val uri = activity.imageUri ?: return
                activity.binding.loader.show()
                activity.contentResolver.openFileDescriptor(uri, "r")?.let { activity.renderPages(it) }
            }
        }
    }
}
