package events;

/**
 * Cancels a pending balance (wallet) purchase order by its id. The screen keeps the instance to match the answer: WalletCancelEvent or WalletCancelFailure.
 */
public final class WalletCancelRequest {
    public final Long id;

    public WalletCancelRequest(Long id) {
        this.id = id;
    }
}
