/*
 * Holds the ad as a plain Object; setAd fills or replaces it later on the same row object.
 */
package model;

/**
 * A native ad row (type 22); the ad is null until one loads.
 */
public class AdItem extends FeedItem {
    private Object ad;

    public AdItem(Object ad) {
        super(22);
        this.ad = ad;
    }

    public Object getAd() {
        return ad;
    }

    public void setAd(Object ad) {
        this.ad = ad;
    }
}
