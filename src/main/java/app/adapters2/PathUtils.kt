/*
 * Each instance reads one typed flag chosen by kind, reports itself enabled, and offers a color
 * blend whose range is split at 35 percent of the fraction span. The companion converts strings,
 * java.io.File values and java.nio.file.Path values to Path2 by writing their text into a Buffer2
 * for PathFactory. It also tests whether a Path2's last name segment ends in ".class" and makes
 * one Path2 relative to another by removing a text prefix.
 */
package app.adapters2

import bv.StringUtils
import com.google.android.gms.internal.measurement.a7_2
import com.google.android.gms.internal.measurement.a8_2
import com.google.android.gms.internal.measurement.b7_2
import com.google.android.gms.internal.measurement.c7_2
import com.google.android.gms.internal.measurement.g7_2
import com.google.android.gms.internal.measurement.i7_2
import com.google.android.gms.internal.measurement.t8_2
import com.google.android.gms.internal.measurement.v8_2
import com.google.android.gms.internal.measurement.y7_2
import com.google.android.gms.internal.measurement.z7_2
import g6.Color2
import java.io.File
import java.nio.file.Path
import wd.ShutdownAware
import yv.Buffer2
import yv.ByteString
import yv.Path2
import zl.ColorMath
import zl.ColorProvider
import zv.FileSystem
import zv.PathFactory

// The kind selects which flag value getValue returns.
class PathUtils(@JvmField val kind: Int) : FlagValueSource, ShutdownAware, ColorProvider {
    override fun isEnabled(): Boolean {
        return true
    }

    override fun shutdown() {
    }

    override fun blendColor(progress: Float, startFraction: Float, endFraction: Float): Color2 {
        // tam lies 35 percent of the way from startFraction to endFraction. For 0 and 1 it is
        // 0.35, so the first lerp spans 0 to 0.35 and the second spans 0.35 to 1.
        val tam = startFraction + (endFraction - startFraction) * 0.35f
        return Color2(
            ColorMath.lerp(startFraction, tam, progress, 255, 0),

            ColorMath.lerp(tam, endFraction, progress, 0, 255),
            false
        )
    }

    /**
     * Follows the same pattern as DataHelper.getValue. Kinds 0 and 2 narrow a Long to Int, kind 1
     * allows a null String, and kind 3, kind 4 and any other kind expect a Boolean. A mismatched
     * type throws ClassCastException.
     */
    override fun getValue(): Any? {
        return when (kind) {
            0 -> {
                FlagRegistry.flags
                g7_2.b.get()
                (i7_2.q.b() as Long).toInt()
            }
            1 -> {
                FlagRegistry.flags
                g7_2.b.get()
                i7_2.a0.b() as String?
            }
            2 -> {
                FlagRegistry.flags
                g7_2.b.get()
                (i7_2.X.b() as Long).toInt()
            }
            3 -> {
                FlagRegistry.flags
                y7_2.b.a.a as z7_2
                a8_2.c.b() as Boolean
            }
            4 -> {
                FlagRegistry.flags
                t8_2.b.get()
                v8_2.f.b() as Boolean
            }
            else -> {
                FlagRegistry.flags
                a7_2.b.a.a as b7_2
                c7_2.a.b() as Boolean
            }
        }
    }

    companion object {
        @JvmField
        val FIRST_INT_FLAG = PathUtils(0)

        @JvmField
        val FIRST_STRING_FLAG = PathUtils(1)

        @JvmField
        val SECOND_INT_FLAG = PathUtils(2)

        @JvmField
        val FIRST_BOOLEAN_FLAG = PathUtils(3)

        @JvmField
        val SECOND_BOOLEAN_FLAG = PathUtils(4)

        @JvmField
        val THIRD_BOOLEAN_FLAG = PathUtils(5)

        /**
         * Takes the bytes after the last '/', or after the last '\\' if there is no '/', and
         * returns true unless they end with ".class"; "out/A.class" gives false. A two-byte path
         * with a volume letter and no separator has an empty name, so it returns true.
         */
        @JvmStatic
        fun Path2.isNotClassFile(): Boolean {
            FileSystem.root
            // The file name is the part after the last slash or backslash.
            var name = this.bytes
            var lastSlash = ByteString.lastIndexOf(name, PathFactory.SLASH)
            if (lastSlash == -1) {
                lastSlash = ByteString.lastIndexOf(this.bytes, PathFactory.BACKSLASH)
            }
            if (lastSlash != -1) {
                name = ByteString.substringOf(name, lastSlash + 1, 0, 2)
            } else if (this.volumeLetter() != null && name.byteCount() == 2) {
                name = ByteString.EMPTY
            }
            return !StringUtils.endsWith(name.utf8String(), ".class", true)
        }

        @JvmStatic
        fun String.toPath(): Path2 {
            PathFactory.SLASH
            val buffer = Buffer2()
            buffer.writeUtf8(this)
            return PathFactory.toPath(buffer, false)
        }

        @JvmStatic
        fun File.asPath(): Path2 {
            Path2.separator
            return toString().toPath()
        }

        @JvmStatic
        fun Path.asPath(): Path2 {
            Path2.separator
            return toString().toPath()
        }

        /**
         * Strips base's text from the front only if this path starts with it; otherwise the whole
         * text is kept. It then turns backslashes into slashes and resolves the result against
         * FileSystem.root. For this "/a/b/c" and base "/a", "/b/c" is resolved.
         */
        @JvmStatic
        fun Path2.relativeTo(base: Path2): Path2 {
            val basePath = base.bytes.utf8String()
            return FileSystem.root.resolve(
                StringUtils.replaceChar(this.bytes.utf8String().removePrefix(basePath), '\\', '/')
            )
        }
    }
}
