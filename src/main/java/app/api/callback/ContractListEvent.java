/*
 * Holds a raw contract list with its BusinessCardRequest, which is handed to AttributeBuilder with
 * status 9.
 */
package app.api.callback;

import app.builder.AttributeBuilder;

import java.util.List;

public final class ContractListEvent extends AttributeBuilder {
    public final List contracts;
    public ContractListEvent(BusinessCardRequest resp, List list) {
        super(resp, 9);
        this.contracts = list;
    }
}
