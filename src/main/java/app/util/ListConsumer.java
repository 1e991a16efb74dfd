/*
 * Abstract callback that receives a raw ArrayList for processing.
 */
package app.util;

import java.util.ArrayList;

public abstract class ListConsumer {
  public abstract void accept(ArrayList list);
}
