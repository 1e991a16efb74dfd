// Stand-in for the Google Maps map fragment, under the name the tree's map screens use. The real
// map needs the Google Play services app, which this host hasn't, and would never become ready.
// This fragment shows an empty frame (nothing is drawn here) and hands its MapController to each
// getMapAsync caller on the main thread once its view exists, as the real one does when loaded.
package maps;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class BaseMapFragment extends Fragment {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<MapReadyCallback> waiting = new ArrayList<>();
    private MapController map;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout frame = new FrameLayout(inflater.getContext());
        map = new MapController(frame);
        return frame;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        List<MapReadyCallback> callbacks = new ArrayList<>(waiting);
        waiting.clear();
        for (MapReadyCallback callback : callbacks) deliver(callback);
    }

    /** Calls back with the map on the main thread; before the view exists, once it does. */
    public void getMapAsync(MapReadyCallback callback) {
        if (map == null) {
            waiting.add(callback);
        } else {
            deliver(callback);
        }
    }

    private void deliver(MapReadyCallback callback) {
        MapController ready = map;
        main.post(() -> callback.onMapReady(ready));
    }
}
