package bidding;

/**
 * 一个平台的竞价请求：适配器填好平台、广告位和 token，控制器收齐后交给 RemoteBidRequest 去竞价。
 */
public class BidRequest {
    private String appId;
    private String placementId;
    private String platId;
    private String adzTag;
    private int instl;
    private String token;
    private String zKey;
    private int adzType;
    private String sdkVer;
    private long timestamp;
    private String bidName;
    private String impressionId;
    private int openRtb;
    private int materialType;
    private String idVal;

    public BidRequest setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public BidRequest setPlacementId(String placementId) {
        this.placementId = placementId;
        return this;
    }

    public BidRequest setPlatId(String platId) {
        this.platId = platId;
        return this;
    }

    public BidRequest setAdzTag(String adzTag) {
        this.adzTag = adzTag;
        return this;
    }

    public BidRequest setInstl(int instl) {
        this.instl = instl;
        return this;
    }

    public BidRequest setToken(String token) {
        this.token = token;
        return this;
    }

    public BidRequest setzKey(String zKey) {
        this.zKey = zKey;
        return this;
    }

    public BidRequest setAdzType(int adzType) {
        this.adzType = adzType;
        return this;
    }

    public BidRequest setSdkVer(String sdkVer) {
        this.sdkVer = sdkVer;
        return this;
    }

    public BidRequest setTimestamp(long timestamp) {
        this.timestamp = timestamp;
        return this;
    }

    public BidRequest setBidName(String bidName) {
        this.bidName = bidName;
        return this;
    }

    public BidRequest setImpressionId(String impressionId) {
        this.impressionId = impressionId;
        return this;
    }

    public BidRequest setOpenRtb(int openRtb) {
        this.openRtb = openRtb;
        return this;
    }

    public BidRequest setMaterialType(int materialType) {
        this.materialType = materialType;
        return this;
    }

    public BidRequest setIdVal(String idVal) {
        this.idVal = idVal;
        return this;
    }

    public String getPlatId() {
        return platId;
    }

    @Override
    public String toString() {
        return "BidRequest{platId=" + platId + ", adzTag=" + adzTag + ", appId=" + appId + ", placementId=" + placementId
                + ", adzType=" + adzType + ", instl=" + instl + ", zKey=" + zKey + ", bidName=" + bidName
                + ", openRtb=" + openRtb + ", materialType=" + materialType + ", idVal=" + idVal
                + ", sdkVer=" + sdkVer + ", impressionId=" + impressionId + ", timestamp=" + timestamp
                + ", token=" + (token == null ? "" : "...") + "}";
    }
}
