package ads3;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 广告请求的错误信息，随下一次广告配置请求（errorMsg）带给服务器后清空
 */
public class ErrorReporter {
    private static volatile ErrorReporter instance;
    private final Map<String, String> errorMsgs = new LinkedHashMap<>();

    public static ErrorReporter getInstance() {
        if (instance == null) {
            synchronized (ErrorReporter.class) {
                if (instance == null) {
                    instance = new ErrorReporter();
                }
            }
        }
        return instance;
    }

    /**
     * 广告请求失败：按错误码记下最近一次的错误信息
     */
    public void reportErrorMsg(AdErrorReport report) {
        synchronized (errorMsgs) {
            errorMsgs.put(String.valueOf(report.code), report.message == null ? "" : report.message);
        }
    }

    /**
     * 广告请求成功：之前记下的错误不再上报
     */
    public void reportAdSuccess() {
        synchronized (errorMsgs) {
            errorMsgs.clear();
        }
    }

    public static class AdErrorReport {
        public final int code;
        public final String message;

        public AdErrorReport(int code, String message) {
            this.code = code;
            this.message = message;
        }
    }

    public String getErrorMsgJson() {
        synchronized (errorMsgs) {
            if (errorMsgs.isEmpty()) {
                return "";
            }
            String json = new Gson().toJson(errorMsgs);
            errorMsgs.clear();
            return json;
        }
    }
}
