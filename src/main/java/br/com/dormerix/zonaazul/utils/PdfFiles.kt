@file:JvmName("PdfFiles")

package br.com.dormerix.zonaazul.utils

import android.content.Context
import android.graphics.pdf.LoadParams
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import android.os.Build
import android.os.ParcelFileDescriptor
import java.io.File
import java.io.IOException

/** Whether the PDF at [path] asks for a password: the platform's renderer refuses to open it. */
fun isPDFEncrypted(path: String?): Boolean {
    if (path == null) return false
    val file = File(path)
    if (!file.exists()) return false
    return try {
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { isEncrypted(it) }
    } catch (e: IOException) {
        false
    }
}

/** The same for a document the user picked ([uri] through the content resolver). */
fun isPdfUriEncrypted(context: Context, uri: Uri?): Boolean {
    if (uri == null) return false
    return try {
        context.contentResolver.openFileDescriptor(uri, "r")?.use { isEncrypted(it) } ?: false
    } catch (e: Exception) {
        false
    }
}

private fun isEncrypted(descriptor: ParcelFileDescriptor): Boolean = try {
    PdfRenderer(descriptor).close()
    false
} catch (e: SecurityException) {
    true
} catch (e: IOException) {
    false
}

/**
 * Writes the PDF at [path] again without its password, which [password] must open; true when done.
 * The platform renderer does it from Android 15; older systems can't, and keep the file as it is.
 */
fun removePdfPassword(path: String, password: String): Boolean {
    if (Build.VERSION.SDK_INT < 35) return false
    val file = File(path)
    val copy = File(file.parentFile, file.name + ".tmp")
    return try {
        ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY).use { source ->
            PdfRenderer(source, LoadParams.Builder().setPassword(password).build()).use { renderer ->
                ParcelFileDescriptor.open(copy, ParcelFileDescriptor.MODE_WRITE_ONLY or ParcelFileDescriptor.MODE_CREATE or ParcelFileDescriptor.MODE_TRUNCATE).use {
                    renderer.write(it, true)
                }
            }
        }
        copy.renameTo(file)
    } catch (e: SecurityException) {
        copy.delete()
        false
    } catch (e: IOException) {
        copy.delete()
        false
    }
}
