/*
 * Click handler for the upload screen, where the tag chooses the action. Tag 0 offers upload
 * sources, and any other tag offers actions on the chosen file. Both fill the activity's combo
 * selector with GenericItem entries and attach it to the activity. The one exception is a
 * camera_front field, which starts the upload at once.
 */
package app.dispatch5

import android.view.View
import br.com.dormerix.zonaazul.activity.zulform.ZulFormUploadActivity
import br.com.dormerix.zonaazul.model.GenericItem
import br.com.jalravo.R

class ZulFormUploadClickListener(
    private val activity: ZulFormUploadActivity,
    private val tag: Int,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (tag) {
            0 -> {
                val req = activity.currentField?.ref
                // A camera_front field starts the upload with CAMERA_FRONT directly and shows no
                // menu.
                if (req != null && req == "camera_front") {
                    activity.startUpload("CAMERA_FRONT")
                    return
                }

                val list = arrayListOf(
                    GenericItem("CAMERA", "Câmera", ""),
                    GenericItem("PHOTO_VIDEO", "Foto ou vídeo", ""),
                    GenericItem("ARCHIVE", "Arquivo", "")
                )
                activity.comboSelector?.items = list
                activity.comboSelector?.attachToActivity(activity, null)
            }

            else -> {
                val list = mutableListOf<GenericItem>()
                // The view option is listed only for image and pdf types, while remove and change
                // are always listed.
                if (activity.binding.type == "image" || activity.binding.type == "pdf")
                    list.add(GenericItem("VISUALIZER", "Visualizar", ""))

                list.add(GenericItem("REMOVE", "Remover", ""))
                list.add(GenericItem("CHANGE", "Trocar arquivo", ""))

                val combo = activity.comboSelector
                // The help title is set on both the combo and its binding. With no combo, the
                // items and attach calls below do nothing.
                if (combo != null) {
                    val title = activity.getString(R.string.combo_help_title)
                    combo.title = title
                    combo.binding.setTitle(title)
                }
                activity.comboSelector?.items = list

                activity.comboSelector?.attachToActivity(activity, null)
            }
        }
    }

}
