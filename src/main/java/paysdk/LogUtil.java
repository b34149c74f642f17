package paysdk;

/**
 * 支付服务器请求的回调
 */
public abstract class LogUtil<T> {
    public abstract void onSuccess(T data);

    public abstract void onFailed(String code, String msg);

    /**
     * 校验请求没有得到服务器的结论（网络或服务器出错），订单状态不变
     */
    public void onVerifyFail() {
    }
}
