/*
 * Mutable amount record whose fields are all boxed or reference types, so each may be null.
 */
package app.api.callback;

import java.math.BigDecimal;

public final class AmountRecord {
    public Long id;
    public String name;
    public Float rate;
    public Integer quantity;
    public BigDecimal total;
}
