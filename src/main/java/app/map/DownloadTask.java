package app.map;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.collection.g0_2;
import androidx.core.content.FileProvider;

import tasks.TileFetchTask;

import br.com.dormerix.zonaazul.activity.PendingBankSlipActivity;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.jalravo.R;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import algorithm.ClusterAlgorithm;
import algorithm.ClusterManager;

import rendering.ClusterHandler;
import rendering.ClusterUpdate;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.ReentrantReadWriteLock;

// Mode 0 computes clusters for a MapPresenter; any other mode downloads a bank slip PDF.
public final class DownloadTask extends AsyncTask {
    public final int mode;
    public final Object target;

    public DownloadTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Mode 0 expects Float[] params with the zoom at index 0 and a MapPresenter target. Other
        // modes expect String[] with the URL at index 0 and a PendingBankSlipActivity target.
        switch (this.mode) {
            case 0:
                Float[] floatArr = (Float[]) params;
                ClusterManager clusterManager = ((MapPresenter) this.target).clusterManager;
                ((ReentrantReadWriteLock) clusterManager.lock).writeLock().lock();
                // The write lock is taken before the try block, so the finally block always runs
                // clusterManager.unlock(), even if computeClusters throws.
                try {
                    float zoomLevel = floatArr[0].floatValue();
                    ClusterAlgorithm clusterAlgorithm = clusterManager.algorithm;
                    Executor executor = clusterAlgorithm.executor;
                    // The zoom is truncated toward zero, so 12.0 to 12.99 all cluster at level 12.
                    int zoomLevel2 = (int) zoomLevel;
                    Object result = clusterAlgorithm.computeClusters(zoomLevel2);
                    g0_2 lruCache = clusterAlgorithm.cache;
                    // Precompute the neighbouring zoom levels when they are not cached yet
                    int nextZoom = zoomLevel2 + 1;
                    // The neighbouring levels run on the algorithm's executor. At level 12 they
                    // are 13 and 11, and each is skipped if it is already cached.
                    if (lruCache.c(Integer.valueOf(nextZoom)) == null) {
                        executor.execute(new TileFetchTask(clusterAlgorithm, nextZoom, 2));
                    }
                    int previousZoom = zoomLevel2 - 1;
                    if (lruCache.c(Integer.valueOf(previousZoom)) == null) {
                        executor.execute(new TileFetchTask(clusterAlgorithm, previousZoom, 2));
                    }
                    return result;
                } finally {
                    clusterManager.unlock();
                }
            default:
                String[] args = (String[]) params;
                try {
                    PendingBankSlipActivity activity = (PendingBankSlipActivity) this.target;
                    File boletoDir = new File(activity.getFilesDir().getAbsolutePath() + "/bankslips");
                    boletoDir.mkdirs();
                    File output = new File(boletoDir.getAbsolutePath() + "/boleto.pdf");
                    // The file name is fixed, so each download replaces the previous bank slip.
                    if (output.exists()) {
                        output.delete();
                    }
                    output.createNewFile();
                    URLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(args[0]).openConnection());
                    connection.setRequestProperty("Accept", "*/*;q=0.8");
                    connection.connect();
                    InputStream input = connection.getInputStream();
                    FileOutputStream outputStream = new FileOutputStream(output);
                    byte[] data = new byte[4096];
                    // Cancellation is checked between 4096-byte chunks. A cancelled run returns
                    // null, and AsyncTask then calls onCancelled instead of onPostExecute.
                    while (true) {
                        int count = input.read(data);
                        if (count == -1) {
                            break;
                        } else if (isCancelled()) {
                            input.close();
                            return null;
                        } else {
                            outputStream.write(data, 0, count);
                        }
                    }
                    outputStream.close();
                    return output;
                } catch (IOException e) {
                    e.printStackTrace();
                    return null;
                }
        }
    }

    @Override
    public final void onPostExecute(Object result) {
        switch (this.mode) {
            case 0:
                Set markersAndPositions = (Set) result;
                ClusterHandler handler = ((MapPresenter) this.target).renderer.handler;
                // The update is stored under the handler's monitor before message 0 is sent, so
                // the handler reads the newest cluster set.
                synchronized (handler) {
                    handler.update = new ClusterUpdate(handler.source, markersAndPositions);
                }
                handler.sendEmptyMessage(0);
                return;
            default:
                PendingBankSlipActivity activity = (PendingBankSlipActivity) this.target;
                File resultado = (File) result;
                super.onPostExecute(resultado);
                // If the activity is not resumed, the result is dropped and the loading indicator
                // stays as it is.
                if (activity.resumed) {
                    activity.binding.loading.hide();
                    if (resultado != null) {
                        Uri uriForFile = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_auth), resultado);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(uriForFile, "application/pdf");
                        intent.putExtra("android.intent.extra.STREAM", uriForFile);
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION. It lets the chosen PDF viewer
                        // read the FileProvider URI.
                        intent.addFlags(1);
                        activity.startActivity(Intent.createChooser(intent, "Abrir boleto"));
                        return;
                    }
                    DialogUtils.showError(0, activity, "Erro ao baixar PDF", activity.logTag);
                    return;
                }
                return;
        }
    }
}
