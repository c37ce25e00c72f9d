/*
 * attempted comes from the caller, so a card may start already attempted; markAttempted only ever
 * sets it true and nothing clears it.
 */
package model;

/**
 * The question-of-the-day card (type 1004). An attempt is marked once and stays.
 */
public class McqItem extends FeedItem {
    private final McqModel mcq;
    private boolean attempted;

    public McqItem(McqModel mcq, boolean attempted) {
        super(1004);
        this.mcq = mcq;
        this.attempted = attempted;
    }

    public McqModel getMcq() {
        return mcq;
    }

    public boolean isAttempted() {
        return attempted;
    }

    public void markAttempted() {
        attempted = true;
    }
}
