/*
 * Factory that builds a JsValue processor from a TaggedHolder and argument values.
 */
package analytics;

import app.dispatch.TaggedHolder;

public interface ProcessorFactory {
    JsValue createProcessor(TaggedHolder taggedHolder, JsValue... jsValueArr);
}
