/*
 * Runs one of several actions picked by kind. Most of them cast source to an activity and trigger
 * its back press, and by default it scans a class loader's classpath. The scan gathers
 * file-protocol resource roots and the jars found through their manifest resources. It opens each
 * jar by parsing its ZIP end of central directory record, any ZIP64 override and its central
 * directory. Results list jars before directories.
 */
package app.classpath

import androidx.compose.ui.text.platform.style.ShaderBrushSpan

import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessCheckoutActivity
import br.com.dormerix.zonaazul.activity.parking.access.ParkingAccessStatementActivity
import br.com.dormerix.zonaazul.activity.parking.monthly.ParkingMonthlyOnboardingActivity
import br.com.dormerix.zonaazul.activity.parking.onstreet.PurchaseConfirmationActivity

import app.util.z7_2

import java.io.File
import java.io.IOException
import java.net.URI
import java.util.Collections
import java.util.UUID

import app.adapters2.b0_2

import tv.d1_2
import tv.z0_2

import yv.i0_2
import yv.m0_2
import yv.q_2
import yv.w0_2

class ClasspathScanTask(
    source: Any?,
    kind: Int,
) : Function0<Any?> {
    @JvmField val kind: Int = kind

    @JvmField val source: Any? = source

    /**
     * The source must have the type that its kind casts to, or the cast throws ClassCastException;
     * every kind outside 0 to 8 goes to scanClasspath, so source must then be a zv.k_2.
     */
    override fun invoke(): Any? =
        when (kind) {
            0 ->
                (source as ParkingAccessCheckoutActivity)
                    .onBackPressedDispatcher
                    .onBackPressed()
            1 ->
                (source as ParkingAccessStatementActivity).onBackPressedDispatcher.onBackPressed()
            2 -> (source as rv.h_2).let { d1_2.d(it, it.k) }
            3 ->
                (source as z0_2).let {
                    z7_2.d("kotlin.Unit", rv.l_2.e, emptyArray<rv.g_2>(), t9.h_2(it, 2))
                }
            4 ->
                (source as ParkingMonthlyOnboardingActivity)
                    .onBackPressedDispatcher
                    .onBackPressed()
            7 -> (source as tv.t_2).e(":memory:")
            // Kind 5 ignores source and returns a fresh random UUID string.
            5 -> {
                UUID.randomUUID().toString()
            }
            8 -> (source as PurchaseConfirmationActivity).onBackPressedDispatcher.onBackPressed()
            6 -> ShaderBrushSpan.a(source as ShaderBrushSpan)
            else -> scanClasspath(source as zv.k_2)
        }

    /**
     * Roots come from getResources(""), keeping only file URLs, each paired with the base file
     * system; jars come from every META-INF/MANIFEST.MF resource the class loader reports.
     */
    private fun scanClasspath(fileSystem: zv.k_2): List<Pair<Any, i0_2>> {
        val classLoader = fileSystem.a
        val base = fileSystem.b
        val directories =
            Collections
                .list(classLoader.getResources(""))
                .filter { it.protocol == "file" }
                .map { base to b0_2.d(File(it.toURI())) }
        val jars =
            Collections
                .list(classLoader.getResources("META-INF/MANIFEST.MF"))
                .mapNotNull { url ->
                    val urlString = url.toString()
                    // For jar:file:/lib/a.jar!/META-INF/MANIFEST.MF the prefix check passes,
                    // separator is the index of the exclamation mark, and substring(4, separator)
                    // yields file:/lib/a.jar, a file URI.
                    if (!urlString.startsWith("jar:file:")) return@mapNotNull null
                    val separator = urlString.indexOf("!")
                    if (separator == -1) return@mapNotNull null
                    val jarPath = b0_2.d(File(URI.create(urlString.substring(4, separator))))
                    val handle = base.openReadOnly(jarPath)
                    val zipFileSystem =
                        try {
                            handle.openZip(jarPath, base)
                        } catch (e: Throwable) {
                            // If opening the archive fails, the handle is still closed and any
                            // close error is attached as suppressed before rethrowing, so one
                            // unreadable jar ends the whole scan.
                            try {
                                handle.close()
                            } catch (closeError: Throwable) {
                                e.addSuppressed(closeError)
                            }
                            throw e
                        }
                    // Errors while closing the handle after a successful read are ignored.
                    try {
                        handle.close()
                    } catch (ignored: Throwable) {
                    }
                    zipFileSystem to zv.k_2.d
                }
        return jars + directories
    }
}

private fun q_2.openZip(
    zipPath: i0_2,
    fileSystem: yv.t_2,
): w0_2 {
    // An end record takes at least 22 bytes, so shorter files are rejected; the backward scan then
    // covers up to 65536 extra bytes for a trailing comment, e.g. size 100 gives eocdOffset 78 and
    // stopOffset 0.
    var eocdOffset = size() - 22
    if (eocdOffset < 0L) throw IOException("not a zip: size=${size()}")
    val stopOffset = Math.max(eocdOffset - 65536L, 0L)

    var endRecord: m6.b_2
    var commentLength: Int

    // Scans backwards for the end of central directory record.
    while (true) {
        val source = yv.b_2.c(l(eocdOffset))
        val found =
            try {
                if (source.g() == 101010256) source.readEndRecord() else null
            } finally {
                // The source is closed whether the signature check and parse return or throw.
                source.close()
            }
        if (found != null) {
            endRecord = found.first
            commentLength = found.second
            break
        }

        eocdOffset--
        if (eocdOffset < stopOffset) {
            throw IOException("not a zip: end of central directory signature not found")
        }
    }

    // A ZIP64 locator in front of the record points to a ZIP64 record that replaces the entry count and offset.
    val zip64LocatorOffset = eocdOffset - 20
    // The locator sits 20 bytes before the end record, so it is only looked for when that offset
    // is positive.
    if (zip64LocatorOffset > 0L) {
        yv.b_2.c(l(zip64LocatorOffset)).use { locator ->
            if (locator.g() == 117853008) {
                val diskWithZip64Record = locator.g()
                val zip64RecordOffset = locator.k()
                val totalDisks = locator.g()
                // Only single-disk archives are accepted.
                if (totalDisks != 1 || diskWithZip64Record != 0) {
                    throw IOException("unsupported zip: spanned")
                }
                yv.b_2.c(l(zip64RecordOffset)).use { source ->
                    val signature = source.g()
                    if (signature != 101075792) {
                        throw IOException(
                            "bad zip: expected ${zv.p_2.b(101075792)} but was ${zv.p_2.b(signature)}",
                        )
                    }
                    source.skip(12L)
                    val diskNumber = source.g()
                    val diskWithCentralDirectory = source.g()
                    val entryCount = source.k()
                    // The entry count is read twice and both copies must match.
                    if (entryCount != source.k() || diskNumber != 0 || diskWithCentralDirectory != 0) {
                        throw IOException("unsupported zip: spanned")
                    }
                    source.skip(8L)
                    val centralDirectoryOffset = source.k()
                    // The ZIP64 record replaces count and offset but keeps the comment length from
                    // the regular record.
                    endRecord = m6.b_2(entryCount, centralDirectoryOffset, commentLength)
                }
            }
        }
    }

    val entries = mutableListOf<zv.m>()
    yv.b_2.c(l(endRecord.b)).use { source ->
        for (index in 0L until endRecord.a) {
            val entry = zv.p_2.c(source)
            // Any entry whose local header offset is not below the central directory offset aborts
            // the read.
            if (entry.h >= endRecord.b) {
                throw IOException("bad zip: local file header offset >= central directory offset")
            }
            // Entries are kept only when b0_2.a accepts them.
            if (b0_2.a(entry.a)) {
                entries += entry
            }
        }
    }

    return w0_2(zipPath, fileSystem, zv.p_2.a(entries))
}

/**
 * Counts and lengths are masked to unsigned 16-bit and the directory offset to unsigned 32-bit, so
 * a value whose int form is -1 becomes 65535; unequal entry counts or nonzero disk numbers mean a
 * spanned archive and throw.
 */
private fun m0_2.readEndRecord(): Pair<m6.b_2, Int> {
    val diskNumber = l().toInt() and 0xffff
    val totalDiskNumber = l().toInt() and 0xffff
    val entryCount = l().toInt() and 0xffff
    val totalEntryCount = l().toInt() and 0xffff
    if (entryCount != totalEntryCount || diskNumber != 0 || totalDiskNumber != 0) {
        throw IOException("unsupported zip: spanned")
    }
    skip(4L)
    val centralDirectoryOffset = g().toLong() and 0xffffffffL
    val commentLength = l().toInt() and 0xffff
    val endRecord = m6.b_2(entryCount.toLong(), centralDirectoryOffset, commentLength)
    n(commentLength.toLong())
    return endRecord to commentLength
}
