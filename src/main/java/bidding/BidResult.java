package bidding;

/**
 * 一个平台的竞价结果：出价、物料和赢/输/展示通知地址。
 */
public class BidResult {
    private String platformId;
    private double price;
    private String payLoad;
    private String adm;
    private String nurl;
    private String lurl;
    private String burl;
    private String bidId;

    public BidResult(String platformId, double price, String payLoad, String adm, String nurl, String lurl, String burl, String bidId) {
        this.platformId = platformId;
        this.price = price;
        this.payLoad = payLoad;
        this.adm = adm;
        this.nurl = nurl;
        this.lurl = lurl;
        this.burl = burl;
        this.bidId = bidId;
    }

    public String getPlatformId() {
        return platformId;
    }

    public double getPrice() {
        return price;
    }

    public String getPayLoad() {
        return payLoad;
    }

    public String getAdm() {
        return adm;
    }

    public String getNurl() {
        return nurl;
    }

    public String getLurl() {
        return lurl;
    }

    public String getBurl() {
        return burl;
    }

    public String getBidId() {
        return bidId;
    }

    @Override
    public String toString() {
        return "BidResult{platformId=" + platformId + ", price=" + price + ", bidId=" + bidId + "}";
    }
}
