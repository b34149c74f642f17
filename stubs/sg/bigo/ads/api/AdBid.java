// Stand-in for the Bigo Ads SDK's sg.bigo.ads.api.AdBid.
package sg.bigo.ads.api;

public interface AdBid {
    double getPrice();

    void notifyWin(double secPrice, String secBidder);

    void notifyLoss(double firstPrice, String firstBidder, int lossReason);
}
