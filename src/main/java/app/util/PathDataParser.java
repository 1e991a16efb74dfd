/*
 * Turns path data text into PathSegment arrays and Android Path objects. parsePathData cuts the
 * string before each command letter, reads the numbers of every piece with its own tokenizer and
 * trims them through resizeFloats. createPathFromData parses the text and then applies the
 * segments to a new Path, and copyPathSegments duplicates an array one segment at a time.
 */
package app.util;

import android.graphics.Path;

import java.util.ArrayList;

import paths.PathSegment;
import app.fueling.ComposeStateHelper;

public abstract class PathDataParser {
    /**
     * Copies the first min(newLength, values.length) values and leaves the rest zero:
     * resizeFloats(4, {1, 2}) gives {1, 2, 0, 0}, and resizeFloats(1, {1, 2}) gives {1}.
     */
    public static float[] resizeFloats(int newLength, float[] values) {
        if (newLength < 0) {
            throw new IllegalArgumentException();
        }
        if (values.length < 0) {
            throw new ArrayIndexOutOfBoundsException();
        }
        int min = Math.min(newLength, values.length);
        float[] resized = new float[newLength];
        System.arraycopy(values, 0, resized, 0, min);
        return resized;
    }

    public static PathSegment[] parsePathData(String str) {
        ArrayList arrayList = new ArrayList();
        int start = 0;
        int end;
        // Starting at 1 keeps the first command letter inside the first piece. After each piece,
        // start moves to the letter that ended it.
        for (end = 1; end < str.length(); end++) {
            // Advance to the next command letter; 'e' and 'E' belong to exponents
            for (; end < str.length(); end++) {
                char charAt = str.charAt(end);
                // (c - 'Z') * (c - 'A') <= 0 holds only for c from 'A' to 'Z', and likewise for
                // lowercase, so digits, signs, dots, commas and spaces never split a piece.
                if (((charAt - 'Z') * (charAt - 'A') <= 0 || (charAt - 'z') * (charAt - 'a') <= 0) && charAt != 'e' && charAt != 'E') {
                    break;
                }
            }
            String trim = str.substring(start, end).trim();
            if (!trim.isEmpty()) {
                float[] values;
                // Close commands carry no numbers and get an empty array.
                if (trim.charAt(0) != 'z' && trim.charAt(0) != 'Z') {
                    try {
                        // One slot per character is an upper bound on how many numbers the piece
                        // can hold.
                        float[] parsed = new float[trim.length()];
                        int length = trim.length();
                        // Position 1 skips the command letter.
                        int position = 1;
                        int count = 0;
                        while (position < length) {
                            int current;
                            boolean previousWasExponent = false;
                            boolean seenDot = false;
                            boolean foundSeparator = false;
                            boolean endsWithSignOrDot = false;
                            for (current = position; current < trim.length(); current++) {
                                char charAt2 = trim.charAt(current);
                                if (charAt2 != ' ') {
                                    if (charAt2 != 'E' && charAt2 != 'e') {
                                        switch (charAt2) {
                                            case ',':
                                                previousWasExponent = false;
                                                foundSeparator = true;
                                                break;
                                            case '-':
                                                // A minus sign starts a new number unless it follows an exponent
                                                if (current != position && !previousWasExponent) {
                                                    previousWasExponent = false;
                                                    foundSeparator = true;
                                                    // The sign or dot that ended a number also starts
                                                    // the next one, so position stays on it. "M10-5.5.5"
                                                    // yields 10, -5.5 and 0.5, while "1e-5" keeps its
                                                    // minus because it follows an exponent.
                                                    endsWithSignOrDot = true;
                                                    break;
                                                }
                                                previousWasExponent = false;
                                                break;
                                            case '.':
                                                if (!seenDot) {
                                                    previousWasExponent = false;
                                                    seenDot = true;
                                                    break;
                                                }
                                                // A second dot starts a new number
                                                previousWasExponent = false;
                                                foundSeparator = true;
                                                endsWithSignOrDot = true;
                                                break;
                                            default:
                                                previousWasExponent = false;
                                                break;
                                        }
                                    } else {
                                        previousWasExponent = true;
                                    }
                                } else {
                                    previousWasExponent = false;
                                    foundSeparator = true;
                                }
                                if (foundSeparator) {
                                    break;
                                }
                            }
                            // Skips empty tokens, such as the gap between a comma and a following
                            // space in "1, 2".
                            if (position < current) {
                                parsed[count] = Float.parseFloat(trim.substring(position, current));
                                count++;
                            }
                            if (endsWithSignOrDot) {
                                position = current;
                            } else {
                                position = current + 1;
                            }
                        }
                        values = resizeFloats(count, parsed);
                    } catch (NumberFormatException e) {
                        // The message names the failing piece after trimming.
                        throw new RuntimeException(ComposeStateHelper.concat("error in parsing \"", trim, "\""), e);
                    }
                } else {
                    values = new float[0];
                }
                arrayList.add(new PathSegment(trim.charAt(0), values));
            }
            start = end;
        }
        // The loop never forms a piece for a final command letter that stands alone. In "M0 0z"
        // start ends on the 'z' and end one past it, so this adds z with no values. A
        // one-character input is handled the same way, and an empty string gives an empty array.
        if (end - start == 1 && start < str.length()) {
            arrayList.add(new PathSegment(str.charAt(start), new float[0]));
        }
        PathSegment[] segments = new PathSegment[arrayList.size()];
        return (PathSegment[]) arrayList.toArray(segments);
    }

    public static PathSegment[] copyPathSegments(PathSegment[] pathSegments) {
        PathSegment[] copies = new PathSegment[pathSegments.length];
        for (int i = 0; i < pathSegments.length; i++) {
            // Each element goes through the PathSegment copy constructor, so the returned array is
            // new.
            copies[i] = new PathSegment(pathSegments[i]);
        }
        return copies;
    }

    public static Path createPathFromData(String str) {
        Path path = new Path();
        PathSegment[] parsePathData = parsePathData(str);
        // Only failures from applyToPath get the full input in their message; parse errors from
        // the line above propagate unwrapped.
        try {
            PathSegment.applyToPath(parsePathData, path);
            return path;
        } catch (RuntimeException e) {
            throw new RuntimeException("Error in parsing ".concat(str), e);
        }
    }
}
