/*
 * Ties a GoogleMap to clustering and tile caching. Camera idle events trigger a background
 * recluster whenever the zoom changes, and cache-key queries are delegated to a TaskHandler shared
 * with both TileBuffers. The constructor wires the renderer and a ClusterManager over a
 * grid-backed ClusterAlgorithm, then starts the renderer. refreshClusters swaps in a new task
 * under the write lock, cancelling the previous one.
 */
package app.map;

import android.os.AsyncTask;

import app.base.BaseMapActivity;
import app.dispatch2.TaskHandler;

import com.google.android.gms.maps.model.CameraPosition;

import algorithm.ClusterAlgorithm;
import algorithm.ClusterManager;
import algorithm.GridIndex;

import rendering.ClusterRenderer;

import tiles.TileBuffer;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import map.CacheKeyListener;
import com.google.android.gms.maps.GoogleMap.OnCameraIdleListener;
import map.CameraMoveListener;
import com.google.android.gms.maps.GoogleMap;

import cache.CacheKey;

public final class MapPresenter implements OnCameraIdleListener, CameraMoveListener, CacheKeyListener {
    /**
     * Position at the last recluster; null until the first idle event, which therefore always
     * reclusters.
     */
    public CameraPosition lastCameraPosition;
    public final ClusterManager clusterManager;
    /**
     * Seeded with an unstarted task so the first refreshClusters call has something to cancel.
     */
    public DownloadTask currentTask;
    public BaseMapActivity mapFragment;
    public BaseMapActivity mapOptions;
    public final GoogleMap mapProvider;
    public final ReentrantReadWriteLock lock = new ReentrantReadWriteLock();
    public final TileBuffer pendingCache;
    public final TaskHandler store;
    public ClusterRenderer renderer;
    public final TileBuffer tileCache;

    public MapPresenter(BaseMapActivity fragment, GoogleMap provider) {
        BaseMapActivity context = fragment;
        GoogleMap controller = provider;
        TaskHandler mapStore = new TaskHandler(controller);
        this.mapProvider = controller;
        this.store = mapStore;
        this.tileCache = new TileBuffer(mapStore);
        this.pendingCache = new TileBuffer(mapStore);
        this.renderer = new ClusterRenderer(context, controller, this);
        GridIndex grid = new GridIndex();
        ClusterAlgorithm algorithm = new ClusterAlgorithm(grid);
        ClusterManager manager = new ClusterManager(3);
        manager.algorithm = algorithm;
        this.clusterManager = manager;
        this.currentTask = new DownloadTask(this, 0);
        this.renderer.start();
    }

    public final void refreshClusters() {
        this.lock.writeLock().lock();
        try {
            this.currentTask.cancel(true);
            this.currentTask = new DownloadTask(this, 0);
            // A new task is made each time, since an AsyncTask executes only once; the thread pool
            // executor avoids the serial default queue.
            this.currentTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Float[]{Float.valueOf(this.mapProvider.getCameraPosition().zoom)});
        } finally {
            this.lock.writeLock().unlock();
        }
    }

    @Override
    public final void onCameraIdle() {
        ClusterRenderer clusterRenderer = this.renderer;
        if (clusterRenderer instanceof OnCameraIdleListener) {
            ((OnCameraIdleListener) clusterRenderer).onCameraIdle();
        }
        this.mapProvider.getCameraPosition();
        CameraPosition previous = this.lastCameraPosition;
        // Recluster only when the zoom level changed
        if (previous == null || previous.zoom != this.mapProvider.getCameraPosition().zoom) {
            this.lastCameraPosition = this.mapProvider.getCameraPosition();
            refreshClusters();
        }
    }

    @Override
    public final boolean hasKey(CacheKey tile) {
        // A key counts as present while the store reports it pending.
        return this.store.isPending(tile);
    }

    @Override
    public final void onKeyChanged(CacheKey tile) {
        // Changed keys go to the store's load-failure handler.
        this.store.onLoadFailed(tile);
    }
}
