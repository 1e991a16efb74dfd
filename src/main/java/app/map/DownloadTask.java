/*
 * Runs one of two background jobs, chosen by the mode fixed at construction: reading clusters from
 * a ClusterManager's algorithm at a zoom, or saving a URL's body to a PDF in app storage.
 * doInBackground builds the result off the main thread. onPostExecute then passes it, on the main
 * thread, to the renderer or opens the file from the activity. Both methods cast target to the
 * type the mode implies.
 */
package app.map;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;

import androidx.core.content.FileProvider;

import br.com.dormerix.zonaazul.activity.PendingBankSlipActivity;
import br.com.dormerix.zonaazul.utils.DialogUtils;
import br.com.jalravo.R;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import com.google.maps.android.clustering.ClusterManager;
import com.google.maps.android.clustering.algo.Algorithm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Set;

// Mode 0 computes clusters for a ClusterManager; any other mode downloads a bank slip PDF.
public final class DownloadTask extends AsyncTask {
    /**
     * Checked by both callbacks; 0 clusters, any other value downloads.
     */
    public final int mode;
    /**
     * A ClusterManager in mode 0, otherwise a PendingBankSlipActivity.
     */
    public final Object target;

    public DownloadTask(Object target, int mode) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object doInBackground(Object[] params) {
        // Mode 0 expects Float[] params with the zoom at index 0 and a ClusterManager target. Other
        // modes expect String[] with the URL at index 0 and a PendingBankSlipActivity target.
        switch (this.mode) {
            case 0:
                Float[] floatArr = (Float[]) params;
                Algorithm clusterAlgorithm = ((ClusterManager) this.target).getAlgorithm();
                // The lock is held only while getClusters runs, and finally releases it even on an
                // exception.
                clusterAlgorithm.lock();
                try {
                    return clusterAlgorithm.getClusters(floatArr[0].floatValue());
                } finally {
                    clusterAlgorithm.unlock();
                }
            default:
                String[] args = (String[]) params;
                try {
                    PendingBankSlipActivity activity = (PendingBankSlipActivity) this.target;
                    File boletoDir = new File(activity.getFilesDir().getAbsolutePath() + "/bankslips");
                    boletoDir.mkdirs();
                    File output = new File(boletoDir.getAbsolutePath() + "/boleto.pdf");
                    // Any earlier boleto.pdf is deleted first, so each run rewrites the one fixed
                    // path.
                    if (output.exists()) {
                        output.delete();
                    }
                    output.createNewFile();
                    URLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(args[0]).openConnection());
                    connection.setRequestProperty("Accept", "*/*;q=0.8");
                    connection.connect();
                    try (InputStream input = connection.getInputStream();
                         FileOutputStream outputStream = new FileOutputStream(output)) {
                        byte[] data = new byte[4096];
                        while (true) {
                            // Copies in 4096-byte chunks until read returns -1; cancellation is
                            // checked after each read, and a cancelled copy returns null with the
                            // bytes so far left on disk.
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
                    }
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
                ((ClusterManager) this.target).getRenderer().onClustersChanged((Set) result);
                return;
            default:
                PendingBankSlipActivity activity = (PendingBankSlipActivity) this.target;
                File resultado = (File) result;
                super.onPostExecute(resultado);
                // All UI work waits on the activity's resumed flag; if it is false the result,
                // even an error, is dropped silently.
                if (activity.resumed) {
                    activity.binding.loading.hide();
                    if (resultado != null) {
                        Uri uriForFile = FileProvider.getUriForFile(activity, activity.getString(R.string.file_provider_auth), resultado);
                        Intent intent = new Intent("android.intent.action.VIEW");
                        intent.setDataAndType(uriForFile, "application/pdf");
                        intent.putExtra("android.intent.extra.STREAM", uriForFile);
                        // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, letting the chosen viewer read
                        // the FileProvider URI for the private file.
                        intent.addFlags(1);
                        activity.startActivity(Intent.createChooser(intent, "Abrir boleto"));
                        return;
                    }
                    // Reached on a null result from an I/O failure; a cancelled AsyncTask gets
                    // onCancelled instead of this method.
                    DialogUtils.showError(0, activity, "Erro ao baixar PDF", activity.logTag);
                    return;
                }
                return;
        }
    }
}
