/*
 * Screen size and language carried as hit data. mergeInto copies only the fields that are set onto
 * another instance, and toString renders them together with fixed zero colour and viewport values.
 */
package analytics;

import android.text.TextUtils;

import java.util.HashMap;

public final class ScreenInfo extends nh.HitData {
    public String language;
    public int screenHeight;
    public int screenWidth;

    @Override // nh.HitData
    public final void mergeInto(nh.HitData other) {
        // The cast fails if other is a different HitData subclass.
        ScreenInfo screenInfo = (ScreenInfo) other;
        int width = this.screenWidth;
        // Zero counts as unset, so it never overwrites the target's value; for example width 0 and
        // height 1080 change only the target's height.
        if (width != 0) {
            screenInfo.screenWidth = width;
        }
        int height = this.screenHeight;
        if (height != 0) {
            screenInfo.screenHeight = height;
        }
        // A null or empty language likewise leaves the target's language alone.
        if (!TextUtils.isEmpty(this.language)) {
            screenInfo.language = this.language;
        }
    }

    @Override
    public final String toString() {
        HashMap hashMap = new HashMap();
        hashMap.put("language", this.language);
        hashMap.put("screenColors", 0);
        hashMap.put("screenWidth", Integer.valueOf(this.screenWidth));
        hashMap.put("screenHeight", Integer.valueOf(this.screenHeight));
        hashMap.put("viewportWidth", 0);
        hashMap.put("viewportHeight", 0);
        return nh.HitData.formatMap(0, hashMap);
    }
}
