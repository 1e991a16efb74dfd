/*
 * Holds an int count on an AttributeBuilder created with null and 9.
 */
package analytics2;

import app.builder.AttributeBuilder;

public final class IntItem extends AttributeBuilder {
    public final int count;

    public IntItem(int i) {
        super(null, 9);
        this.count = i;
    }
}
