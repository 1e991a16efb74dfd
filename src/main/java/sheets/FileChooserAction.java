package sheets;

import android.view.View;

import br.com.dormerix.zonaazul.view.bottomsheet.FileChooserBottomSheet;

/**
 * The two options of FileChooserBottomSheet: index 0 (primary) takes a photo, any other picks an
 * image from the device. The sheet closes and its listener gets the source.
 */
public final class FileChooserAction implements View.OnClickListener {
    public final FileChooserBottomSheet sheet;
    public final int index;

    public FileChooserAction(FileChooserBottomSheet sheet, int index) {
        this.sheet = sheet;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        sheet.collapse();
        if (sheet.listener != null) {
            sheet.listener.onSourceSelected(index == 0 ? "CAMERA" : "PHOTO_LIBRARY");
        }
    }
}
