/*
 * Immutable holder of one boxed Long contract id, which may be null.
 */
package app.api.callback;

public final class ContractIdHolder {
    public final Long contractId;

    public ContractIdHolder(Long contractId) {
        this.contractId = contractId;
    }
}
