// Settings of the Bigo Ads SDK stand-in (no real SDK here): whether a load fills, the bid price (CPM) a
// filled ad carries, the error of a failed load; bidNotices records each AdBid.notifyWin/notifyLoss.
package sg.bigo.ads.api;

import java.util.ArrayList;
import java.util.List;

public class BigoStandInSettings {
    public static boolean fill = true;
    public static double price = 1.5;
    public static int errorCode = 1001;
    public static String errorMessage = "No Fill";
    public static final List<String> bidNotices = new ArrayList<>();
}
