package common

import android.content.ContentResolver
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import java.io.IOException

/** Reads a picture the user picked (its content URI) as a bitmap; null when it can't be decoded. */
object BitmapLoader {
    @JvmStatic
    @Throws(IOException::class)
    fun loadBitmap(resolver: ContentResolver, uri: Uri?): Bitmap? {
        if (uri == null) return null
        return resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
    }
}
