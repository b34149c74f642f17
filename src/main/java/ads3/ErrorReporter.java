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
