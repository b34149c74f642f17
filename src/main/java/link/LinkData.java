package link;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * GDPR 合作方链接（asset GDPR.json：{"partners":[{"company":..., "link":...}]}）
 */
public class LinkData {

    public static class LinkDataItem {
        private final String company;
        private final String link;

        public LinkDataItem(String company, String link) {
            this.company = company;
            this.link = link;
        }

        public String getCompany() {
            return company;
        }

        public String getLink() {
            return link;
        }
    }

    public static List<LinkDataItem> parse(String json) throws JSONException {
        List<LinkDataItem> items = new ArrayList<>();
        JSONArray partners = new JSONObject(json).optJSONArray("partners");
        if (partners != null) {
            for (int i = 0; i < partners.length(); i++) {
                JSONObject partner = partners.getJSONObject(i);
                items.add(new LinkDataItem(partner.optString("company"), partner.optString("link")));
            }
        }
        return items;
    }
}
