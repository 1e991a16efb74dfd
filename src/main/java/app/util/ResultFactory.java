/*
 * Wraps a FutureSource in a CallbackDispatcher2 with the fixed argument 29 and converts it to a
 * FutureResult through FutureAdapter.
 */
package app.util;

import app.adapters.FutureAdapter;
import app.async.FutureSource;
import app.base.CallbackDispatcher2;
import app.futures.FutureResult;

public abstract class ResultFactory {
  public static FutureResult create(FutureSource source) {
    return FutureAdapter.toFuture(new CallbackDispatcher2(source, 29));
  }
}
