/*
 * Holds one ad's data as a mutable bean: text, image and link strings, layout sizes, display
 * flags, tracking maps, loaded Bitmaps and a View, and video settings. Each setter stores its
 * argument as given, with no checks or copying. Each getter returns the stored field, except the
 * video valid-time getter, which maps null to 0. Fields start from fixed defaults, so a new
 * instance already has several empty strings, a white background, a 5000 countdown and some flags
 * switched on. AdCache keeps lists of these objects per ad id.
 */
package app.ad;

import android.graphics.Bitmap;
import android.view.View;

import java.util.List;
import java.util.Map;

public class AdInfo2 {
	private int att;
	private int gameId;
	private String pkg;
	private String atu;
	private String id;
	/**
	 * These strings default to empty rather than null, so string methods work on a fresh instance.
	 * The same holds for logoUrl, Title, Subhead, Text, actionType, iconUrl, htmlUrl and
	 * downloadPackageName. By contrast, pkg, atu, id, img, icon, dl, subImg and adDeepLink have no
	 * initializer and start as null.
	 */
	private String url = "";
	private String logoUrl = "";
	/**
	 * Stored as a String, not an int, so comparisons against it need string equality; a new
	 * instance reports "1".
	 */
	private String adType = "1";//广告类型
	private String Title = ""; // 广告标题
	private String Subhead = ""; // 广告副标题
	private String img;
	private String Text = ""; // 广告描述
	private String icon;
	private String dl;
	private int ratio;
	private int priority = 0;// 优先级
	/**
	 * Holds the list reference passed to setAdDeepLinkList, so later changes the caller makes to
	 * that list show through here. It stays null until set and is separate from the single
	 * adDeepLink string.
	 */
	private List<String> adDeepLinkList;// 广告deepLink列表
	private String actionType = "";
	private int width;
	private int height;
	/**
	 * Defaults to white in #RRGGBB form; setBgcolor accepts any string without checking its
	 * format.
	 */
	private String bgcolor = "#FFFFFF";
	private int closeBtnWdith;// 关闭按钮宽度
	private int closeBtnHeight;// 关闭按钮高度
	/**
	 * These flags are Boolean wrapper objects initialised to false or true, but most of their
	 * setters accept null. Unboxing a null returned by a getter such as getHiddenCountDown into a
	 * boolean would throw NullPointerException.
	 */
	private Boolean hiddenCountDown = false;// 是否隐藏倒计时
	/**
	 * 5 * 1000 evaluates to 5000. setCountDown stores any int unchanged, including zero or
	 * negative values.
	 */
	private int countDown = 5 * 1000;// 倒计时
	private Boolean isClickClose = false;// 用户是否点了关闭按钮
	private Boolean isShowWebView = true;// 是否显示网页
	private Boolean isShowCloseButton = false;// 是否显示关闭按钮
	private Boolean isDeBug = false;// 是否测试阶段
	private String iconUrl = "";
	private String htmlUrl = "";
	/**
	 * Decoded images and a view are held directly, so they stay reachable as long as this object
	 * is referenced, for example while it sits in AdCache's icon map.
	 */
	private Bitmap iconView;
	private Bitmap imgView;
	private Bitmap subImgView;
	private View iconAdsView;
	private int closeType = 0;
	/**
	 * The tracking, urlAction and video maps take Object values, so readers must cast each value
	 * to the type they expect.
	 */
	private Map<String, Object> DLtracking;
	private Map<String, Object> tracking;
	private Map<String, Object> urlAction;
	private String subImg;// 子广告banner
	/**
	 * Starts true. Only this flag, isShowWebView and promotionInstalledApp default to true; the
	 * other seven flags start false.
	 */
	private boolean clickRquestNext = true;
	private String adDeepLink = null;
	private String mAtuFileName;
	private boolean showDownloadConfirm = false;// 下载前是否添加confirm
	private int clickPositionType = 0;
	private String downloadPackageName = "";
	private boolean mDbtApiResponse = false;
	private String mVideoPgt;
	private int mVideoFormat;
	/**
	 * A boxed Long, so an unset valid time is null rather than 0.
	 */
	private Long mVideoVaildTime;
	private int mVideoVdura;
	private int mVideoKeep;
	private Map<String, Object> mVideoPgtd;
	private String mVideoDelivery;
	private String mVideoHs;
	private Map<String, Object> mVideoEvt;
	private List<Map<String, Object>> mVideoCad;
	private String mVideoPgty;
	private String mVideoVurl;
	/**
	 * Its setter takes a primitive boolean, so unlike the other Boolean flags it cannot be set to
	 * null through setIsVideoAd.
	 */
	private Boolean mIsVideoAd = false;
	private int mAdapterID;
	private String mPositionType;
	private boolean promotionInstalledApp  = true;

	public boolean getPromotionInstalledApp() {
		return promotionInstalledApp;
	}

	public void setPromotionInstalledApp(boolean promotionInstalledApp) {
		this.promotionInstalledApp = promotionInstalledApp;
	}

	public void setAdDeepLinkList(List<String> adDeepLinkList) {
		this.adDeepLinkList = adDeepLinkList;
	}

	public List<String> getAdDeepLinkList() {
		return adDeepLinkList;
	}

	public int getAtt() {
		return att;
	}

	public void setAtt(int att) {
		this.att = att;
	}

	public int getGameId() {
		return gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public String getPkg() {
		return pkg;
	}

	public void setPkg(String pkg) {
		this.pkg = pkg;
	}

	public String getAtu() {
		return atu;
	}

	public void setAtu(String atu) {
		this.atu = atu;
	}

	public boolean isClickRquestNext() {
		return clickRquestNext;
	}

	public void setClickRquestNext(boolean clickRquestNext) {
		this.clickRquestNext = clickRquestNext;
	}

	/**
	 * Subhead, Title and Text are capitalised fields, so their setters assign them without this.
	 * Passing null replaces the empty-string default.
	 */
	public void setSubhead(String subhead) {
		Subhead = subhead;
	}

	public int getCloseType() {
		return closeType;
	}

	public void setCloseType(int closeType) {
		this.closeType = closeType;
	}

	/**
	 * Spelled with a lower-case s in both setsubImg and getsubImg; callers must use these exact
	 * names.
	 */
	public void setsubImg(String subImg) {
		this.subImg = subImg;
	}

	public String getsubImg() {
		return subImg;
	}

	public void setsubImgView(Bitmap subImgView) {
		this.subImgView = subImgView;
	}

	public Bitmap getsubImgView() {
		return subImgView;
	}

	public View getIconAdsView() {
		return iconAdsView;
	}

	/**
	 * Stores the View reference itself, and getIconAdsView hands back that same object.
	 */
	public void setIconAdsView(View icondAdsView) {
		this.iconAdsView = icondAdsView;
	}

	public void setDLtracking(Map<String, Object> dltracking) {
		this.DLtracking = dltracking;
	}

	public Map<String, Object> getDLtracking() {
		return DLtracking;
	}

	public void setIsDeBug(Boolean isDeBug) {
		this.isDeBug = isDeBug;
	}

	public Boolean getIsDeBug() {
		return isDeBug;
	}

	public Bitmap getImgView() {
		return imgView;
	}

	public void setImgView(Bitmap imgView) {
		this.imgView = imgView;
	}

	public Bitmap getIconView() {
		return iconView;
	}

	public void setIconView(Bitmap iconView) {
		this.iconView = iconView;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public void setHtmlUrl(String htmlUrl) {
		this.htmlUrl = htmlUrl;
	}

	public String getHtmlUrl() {
		return htmlUrl;
	}

	public void setIsShowCloseButton(Boolean isShowCloseButton) {
		this.isShowCloseButton = isShowCloseButton;
	}

	public Boolean getIsShowCloseButton() {
		return isShowCloseButton;
	}

	public void setIsShowWebView(Boolean isShowWebView) {
		this.isShowWebView = isShowWebView;
	}

	public Boolean getIsShowWebView() {
		return isShowWebView;
	}

	public void setIsClickClose(Boolean isClickClose) {
		this.isClickClose = isClickClose;
	}

	public Boolean getIsClickClose() {
		return isClickClose;
	}

	public int getCountDown() {
		return countDown;
	}

	public void setCountDown(int countDown) {
		this.countDown = countDown;
	}

	public void setHiddenCountDown(Boolean hiddenCountDown) {
		this.hiddenCountDown = hiddenCountDown;
	}

	public Boolean getHiddenCountDown() {
		return hiddenCountDown;
	}

	public int getCloseBtnWdith() {
		return closeBtnWdith;
	}

	public void setCloseBtnWdith(int closeBtnWdith) {
		this.closeBtnWdith = closeBtnWdith;
	}

	public int getCloseBtnHeight() {
		return closeBtnHeight;
	}

	public void setCloseBtnHeight(int closeBtnHeight) {
		this.closeBtnHeight = closeBtnHeight;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getTitle() {
		return Title;
	}

	public String getSubhead() {
		return Subhead;
	}

	public void setText(String text) {
		Text = text;
	}

	public String getText() {
		return Text;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public String getImg() {
		return img;
	}

	public void setDl(String dl) {
		this.dl = dl;
	}

	public String getDl() {
		return dl;
	}

	public void setRatio(int ratio) {
		this.ratio = ratio;
	}

	public int getRatio() {
		return ratio;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getIcon() {
		return icon;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * Priority starts at 0, and the setter stores any int without a range check.
	 */
	public void setPriority(int priority) {
		this.priority = priority;
	}

	public int getPriority() {
		return priority;
	}
	public String getAdType() {
		return adType;
	}

	public void setAdType(String adType) {
		this.adType = adType;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}

	public String getLogoUrl() {
		return logoUrl;
	}

	public void setAdDeepLink(String adDeepLink) {
		this.adDeepLink = adDeepLink;
	}

	public String getAdDeepLink() {
		return adDeepLink;
	}

	public void setActionType(String actionType) {
		this.actionType = actionType;
	}

	public String getActionType() {
		return actionType;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getWidth() {
		return width;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public int getHeight() {
		return height;
	}

	public void setBgcolor(String bgcolor) {
		this.bgcolor = bgcolor;
	}

	public String getBgcolor() {
		return bgcolor;
	}

	public void setUrlAction(Map<String, Object> urlAction) {
		this.urlAction = urlAction;
	}

	public Map<String, Object> getUrlAction() {
		return urlAction;
	}

	public void setTracking(Map<String, Object> tracking) {
		this.tracking = tracking;
	}

	public Map<String, Object> getTracking() {
		return tracking;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	public void setAtuFileName(String mAtuFileName) {
		this.mAtuFileName = mAtuFileName;
	}

	public String getAtuFileName() {
		return mAtuFileName;
	}

	public void setShowDownloadConfirm(boolean showDownloadConfirm) {
		this.showDownloadConfirm = showDownloadConfirm;
	}

	public boolean isShowDownloadConfirm() {
		return showDownloadConfirm;
	}

	public void setClickPositionType(int clickPositionType) {
		this.clickPositionType = clickPositionType;
	}

	public int getClickPositionType() {
		return clickPositionType;
	}

	/**
	 * Overwrites the empty-string default; passing null makes getDownloadPackageName return null.
	 */
	public void setDownloadPackageName(String mPackageName) {
		this.downloadPackageName = mPackageName;
	}

	public String getDownloadPackageName() {
		return downloadPackageName;
	}

	/**
	 * Only stores the flag, which defaults to false.
	 */
	public void setDbtApiResponse(boolean bEnable) {
		this.mDbtApiResponse = bEnable;
	}

	public boolean getDbtApiResponse() {
		return mDbtApiResponse;
	}

	public void setIsVideoAd(boolean bEnable) {
		this.mIsVideoAd = bEnable;
	}

	public Boolean getIsVideoAd() {
		return mIsVideoAd;
	}

	public void setVideoFormat(int videoFormat) {
		this.mVideoFormat = videoFormat;
	}

	public int getVideoFormat() {
		return mVideoFormat;
	}
	
	public void setVideoVaildTime(Long aValidTime) {
		this.mVideoVaildTime = aValidTime;
	}

	/**
	 * Unboxing a null Long would throw, so null is mapped to 0L here. A stored value of 1500 comes
	 * back as 1500, while an instance whose valid time was never set reports 0.
	 */
	public long getVideoVaildTiem() {
		return mVideoVaildTime == null ? 0L : mVideoVaildTime;
	}

	public void setVideoVdura(int videoVdura) {
		this.mVideoVdura = videoVdura;
	}

	public int getVideoVdura() {
		return mVideoVdura;
	}

	public void setVideoKeep(int videoKeep) {
		this.mVideoKeep = videoKeep;
	}

	public int getVideoKeep() {
		return mVideoKeep;
	}

	public void setVideoPgtd(Map<String, Object> videoPgtd) {
		this.mVideoPgtd = videoPgtd;
	}

	public Map<String, Object> getVideoPgtd() {
		return mVideoPgtd;
	}

	public void setVideoDelivery(String videoDelivery) {
		this.mVideoDelivery = videoDelivery;
	}

	public String getVideoDelivery() {
		return mVideoDelivery;
	}

	public void setVideoHs(String videoHs) {
		this.mVideoHs = videoHs;
	}

	public String getVideoHs() {
		return mVideoHs;
	}

	public void setVideoVurl(String videoVurl) {
		this.mVideoVurl = videoVurl;
	}

	public String getVideoVurl() {
		return mVideoVurl;
	}

	public void setVideoEvt(Map<String, Object> videoEvt) {
		this.mVideoEvt = videoEvt;
	}

	public Map<String, Object> getVideoEvt() {
		return mVideoEvt;
	}

	/**
	 * Written through setVideoCad but read back through getVideoCadType; both use the same
	 * mVideoCad list reference.
	 */
	public void setVideoCad(List<Map<String, Object>> videoCadType) {
		this.mVideoCad = videoCadType;
	}

	public List<Map<String, Object>> getVideoCadType() {
		return mVideoCad;
	}

	public void setVideoPgty(String videoPgty) {
		this.mVideoPgty = videoPgty;
	}

	public String getVideoPgty() {
		return mVideoPgty;
	}

	/**
	 * The position type is a plain string that starts as null.
	 */
	public void setPositionType(String positionType) {
		this.mPositionType = positionType;
	}

	public String getPositionType() {
		return mPositionType;
	}

	/**
	 * The setter is spelled setAdapterID and the getter getAdapterId. Both use mAdapterID, which
	 * starts at 0 until set.
	 */
	public void setAdapterID(int adapterID) {
		this.mAdapterID = adapterID;
	}

	public int getAdapterId() {
		return mAdapterID;
	}

}
