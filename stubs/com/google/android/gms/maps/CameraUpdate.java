// Stand-in for the Google Maps SDK's CameraUpdate (see GoogleMap.java here): a camera move that
// CameraUpdateFactory makes and the map applies, worked out from the current camera and the map's
// size in pixels.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public final class CameraUpdate {
    interface Move {
        CameraPosition apply(CameraPosition current, int widthPx, int heightPx);
    }

    final Move move;

    CameraUpdate(Move move) {
        this.move = move;
    }
}
