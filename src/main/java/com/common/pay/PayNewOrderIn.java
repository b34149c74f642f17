/*
 * Request body for creating an order, carrying app, device, user, product, amount and channel
 * attribution values. Nearly every field is write-only through its setter; only bizInfo, chnl2Flag
 * and ext3 have getters, and toString reads them all. @Keep stops code shrinking from removing or
 * renaming the class and its members, so reflective access by member name keeps working.
 */
package com.common.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class PayNewOrderIn implements Serializable {
    /**
     * Set only through setDbtId and printed first by toString.
     */
    private String dbtId;
    private String gameId;                  //游戏id
    private String appVer;                  //客户端版本号
    private String pkg;                     //安卓包名
    private String chnl;                    //安装渠道
    private String model;                   //手机型号(厂商)
    /**
     * Defaults to "1" when setOs is never called; setOs(null) replaces that default with null.
     */
    private String os = "1";              //手机系统
    private String osVer;                   //手机系统版本号
    private String deviceId;                //设备id
    private String userId;                  //当前登录用户id
    private String lang;                    //语言
    private String prodId;                  //商品id
    private String prodName;                //商品名称
    private String body;                    //商品描述
    /**
     * Defaults to "CNY"; setCurrency overwrites it with any value, including null.
     */
    private String currency = "CNY";      //交易币种
    /**
     * A float starting at 0 until setAmount is called, so an unset amount is sent as zero, not as
     * missing.
     */
    private float amount;                 //交易现金金额
    private String payChnl;                 //支付通道
    private String payChnl2;                //支付通道2
    private String instVer;                 //客户端安装版本
    private String androidId;               //安卓id
    private String idfa;                    //ios广告id
    private String payAppId;                // 支付appid
    private String ext1;                    //拓展字段
    private String ext2;                    //拓展字段
    private String ext3;                    //拓展字段
    private String chnlFlag;                //客户端渠道标记
    private String chnlCountry;             //客户端所在地区
    /**
     * chnlAb and chnlAzb have no comment or getter; they are stored as given and appear in
     * toString.
     */
    private String chnlAb;
    private String chnlAzb;
    private String gaid;                    //google 广告id
    private String afid;                    //appsflyer id
    private String afsource;                //af来源
    private String afcampaign;              //af推广活动
    private String afsite;                  //af推广站点
    private String oaid;                    //补充设备id
    /**
     * Stored as given by setAdid and printed by toString, with no getter.
     */
    private String adid;
    private String chnl2Flag;               //客户端渠道标记2
    /**
     * Readable through getBizInfo, unlike most other fields.
     */
    private String bizInfo;                //下单业务拓展字段


    /**
     * One of only three getters, together with getChnl2Flag and getExt3.
     */
    public String getBizInfo() {
        return bizInfo;
    }

    public String getChnl2Flag() {
        return chnl2Flag;
    }

    public String getExt3() {
        return ext3;
    }

    /**
     * Each setter stores its argument unchanged, without validation; null is accepted and
     * overwrites any default.
     */
    public void setAdid(String adid) {
        this.adid = adid;
    }

    public void setAfcampaign(String afcampaign) {
        this.afcampaign = afcampaign;
    }

    public void setAfid(String afid) {
        this.afid = afid;
    }

    public void setAfsite(String afsite) {
        this.afsite = afsite;
    }

    public void setAfsource(String afsource) {
        this.afsource = afsource;
    }

    /**
     * No range check, so zero or negative amounts are stored as passed.
     */
    public void setAmount(float amount) {
        this.amount = amount;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setAppVer(String appVer) {
        this.appVer = appVer;
    }

    public void setBizInfo(String bizInfo) {
        this.bizInfo = bizInfo;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setChnl(String chnl) {
        this.chnl = chnl;
    }

    public void setChnl2Flag(String chnl2Flag) {
        this.chnl2Flag = chnl2Flag;
    }

    public void setChnlAb(String chnlAb) {
        this.chnlAb = chnlAb;
    }

    public void setChnlAzb(String chnlAzb) {
        this.chnlAzb = chnlAzb;
    }

    public void setChnlCountry(String chnlCountry) {
        this.chnlCountry = chnlCountry;
    }

    public void setChnlFlag(String chnlFlag) {
        this.chnlFlag = chnlFlag;
    }

    /**
     * Replaces the "CNY" default.
     */
    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setDbtId(String dbtId) {
        this.dbtId = dbtId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public void setExt2(String ext2) {
        this.ext2 = ext2;
    }

    public void setExt3(String ext3) {
        this.ext3 = ext3;
    }

    public void setGaid(String gaid) {
        this.gaid = gaid;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setIdfa(String idfa) {
        this.idfa = idfa;
    }

    public void setInstVer(String instVer) {
        this.instVer = instVer;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    /**
     * Replaces the "1" default.
     */
    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVer(String osVer) {
        this.osVer = osVer;
    }

    public void setPayAppId(String payAppId) {
        this.payAppId = payAppId;
    }

    public void setPayChnl(String payChnl) {
        this.payChnl = payChnl;
    }

    public void setPayChnl2(String payChnl2) {
        this.payChnl2 = payChnl2;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setProdId(String prodId) {
        this.prodId = prodId;
    }

    public void setProdName(String prodName) {
        this.prodName = prodName;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // Unset string fields print as 'null'; amount is printed without quotes, and ext3 comes
        // last, after bizInfo, not next to ext2.
        return "PayNewOrderIn{" +
                "dbtId='" + dbtId + '\'' +
                ", gameId='" + gameId + '\'' +
                ", appVer='" + appVer + '\'' +
                ", pkg='" + pkg + '\'' +
                ", chnl='" + chnl + '\'' +
                ", model='" + model + '\'' +
                ", os='" + os + '\'' +
                ", osVer='" + osVer + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", userId='" + userId + '\'' +
                ", lang='" + lang + '\'' +
                ", prodId='" + prodId + '\'' +
                ", prodName='" + prodName + '\'' +
                ", body='" + body + '\'' +
                ", currency='" + currency + '\'' +
                ", amount=" + amount +
                ", payChnl='" + payChnl + '\'' +
                ", payChnl2='" + payChnl2 + '\'' +
                ", instVer='" + instVer + '\'' +
                ", androidId='" + androidId + '\'' +
                ", idfa='" + idfa + '\'' +
                ", payAppId='" + payAppId + '\'' +
                ", ext1='" + ext1 + '\'' +
                ", ext2='" + ext2 + '\'' +
                ", chnlFlag='" + chnlFlag + '\'' +
                ", chnlCountry='" + chnlCountry + '\'' +
                ", chnlAb='" + chnlAb + '\'' +
                ", chnlAzb='" + chnlAzb + '\'' +
                ", gaid='" + gaid + '\'' +
                ", afid='" + afid + '\'' +
                ", afsource='" + afsource + '\'' +
                ", afcampaign='" + afcampaign + '\'' +
                ", afsite='" + afsite + '\'' +
                ", oaid='" + oaid + '\'' +
                ", adid='" + adid + '\'' +
                ", chnl2Flag='" + chnl2Flag + '\'' +
                ", bizInfo='" + bizInfo + '\'' +
                ", ext3='" + ext3 + '\'' +
                '}';
    }
}
