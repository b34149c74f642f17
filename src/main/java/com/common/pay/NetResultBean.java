package com.common.pay;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * 支付服务器返回的公共部分：code 为 "0" / "0000" / "200" 时成功
 */
@Keep
public class NetResultBean implements Serializable {
    private String code;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isSuccess() {
        return "0".equals(code) || "0000".equals(code) || "200".equals(code);
    }
}
