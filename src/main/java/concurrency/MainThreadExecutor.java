/*
 * Bundles a Handler on the main looper with a wrapped executor service and a coroutine element
 * built from that wrapper.
 */
package concurrency;

import android.os.Handler;
import android.os.Looper;

import kotlinx.coroutines.ExecutorsKt;
import async.CoroutineElement;

import executors.ExecutorWrapper;

import java.util.concurrent.ExecutorService;

import tasks.IndexedTask;

public final class MainThreadExecutor implements TaskRunner {
  public final Handler mainHandler = new Handler(Looper.getMainLooper());
  /**
   * Built during field initialization, before the constructor body runs, so IndexedTask receives
   * this while executor and scope are still null.
   */
  public final IndexedTask mainRunnable = new IndexedTask(this, 2);
  public final ExecutorWrapper executor;
  public final CoroutineElement scope;

  public MainThreadExecutor(ExecutorService executor) {
    this.executor = new ExecutorWrapper(executor, 0);
    this.scope = ExecutorsKt.from(this.executor);
  }
}
