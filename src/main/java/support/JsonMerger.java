package support;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

public class JsonMerger {

    /**
     * 把 source 的所有字段写入 dest（同名字段以 source 为准）
     */
    public static void merge(JSONObject source, JSONObject dest) throws JSONException {
        if (source == null || dest == null) {
            return;
        }
        Iterator<String> keys = source.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            dest.put(key, source.get(key));
        }
    }
}
