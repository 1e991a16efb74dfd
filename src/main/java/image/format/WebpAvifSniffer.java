/*
 * Format probe plus pass-through extractor for WebP or AVIF images. The constructor pairs a
 * four-byte scratch buffer with a WebpExtractor labelled image/avif for type 1 and image/webp
 * otherwise. sniff checks signature bytes, using the WebP check for type 0 and the AVIF check for
 * any other type. init, read and seek forward to the extractor whatever the type, and release does
 * nothing.
 */
package image.format;

import app.ui.callbacks2.DefaultExtractorInput;
import app.ui.callbacks2.ExtractorInput;
import app.ui.callbacks2.ExtractorOutput;
import app.ui.callbacks2.ModuleSpec;
import app.ui.callbacks2.PositionHolder;
import app.ui.callbacks2.WebpExtractor;

import media.ParsableByteArray;

public final class WebpAvifSniffer implements ModuleSpec {
    public final WebpExtractor extractor;
    public final ParsableByteArray buffer;
    public final int type;

    public WebpAvifSniffer(int sniffType) {
        this.type = sniffType;
        switch (type) {
            case 1:
                buffer = new ParsableByteArray(4);
                extractor = new WebpExtractor(-1, -1, "image/avif");
                break;
            default:
                buffer = new ParsableByteArray(4);
                extractor = new WebpExtractor(-1, -1, "image/webp");
                break;
        }
    }

    @Override
    public void release() {
        // The switch has no cases, so release does nothing for any type.
        switch (type) { }
    }

    @Override
    public void init(ExtractorOutput output) {
        switch (type) {
            case 0:
                extractor.init(output);
                break;
            default:
                extractor.init(output);
                break;
        }
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) {
        switch (type) {
            case 0:
                return extractor.read(input, seekPosition);
            default:
                return extractor.read(input, seekPosition);
        }
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        switch (type) {
            case 0:
                {
                    ParsableByteArray scratch = buffer;
                    // The same four-byte buffer is reset before each read, so every comparison
                    // sees only the bytes just read.
                    scratch.reset(4);
                    ((DefaultExtractorInput) input).readFully(scratch.data, 0, 4, false);
                    // "RIFF"
                    boolean isRiff = scratch.readUnsignedInt() == 1380533830L;
                    if (!isRiff) return false;
                    ((DefaultExtractorInput) input).skipFully(4, false);
                    scratch.reset(4);
                    ((DefaultExtractorInput) input).readFully(scratch.data, 0, 4, false);
                    // "WEBP"
                    return scratch.readUnsignedInt() == 1464156752L;
                }
            default:
                {
                    DefaultExtractorInput inputStream = (DefaultExtractorInput) input;
                    // The first four bytes, an ISO base media box size, are skipped; bytes 4 to 7
                    // must hold the box type and bytes 8 to 11 the major brand.
                    inputStream.skipFully(4, false);
                    ParsableByteArray scratch = buffer;
                    scratch.reset(4);
                    inputStream.readFully(scratch.data, 0, 4, false);
                    // "ftyp"
                    boolean hasFtyp = scratch.readUnsignedInt() == 1718909296;
                    // Returning early avoids reading the brand when the box type doesn't match.
                    if (!hasFtyp) return false;
                    scratch.reset(4);
                    inputStream.readFully(scratch.data, 0, 4, false);
                    long brand = scratch.readUnsignedInt();
                    // "avif"
                    return brand == 1635150182;
                }
        }
    }

    private void releaseDelegate() {
    }

    @Override
    public void seek(long position, long timeUs) {
        switch (type) {
            case 0:
                extractor.seek(position, timeUs);
                break;
            default:
                extractor.seek(position, timeUs);
                break;
        }
    }

    private void resetDelegate() {
    }
}
