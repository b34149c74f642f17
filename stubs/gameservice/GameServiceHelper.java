/*
 * Stand-in for Google Play Games services (sign-in, achievements, leaderboards), which can't be had:
 * the player is never signed in (status 0, no user info) and achievements/leaderboards are not shown.
 */
package gameservice;

public class GameServiceHelper {
    public static int getAccountStatus() {
        return 0;
    }

    public static String getUserInfo() {
        return "";
    }

    public static boolean isShowAchievements() {
        return false;
    }

    public static void showAchievements() {
    }

    public static void showLeaderboards(String gameId, int type) {
    }

    public static void signIn() {
    }

    public static void signOut() {
    }

    public static void unlockAchievements(int contestType, String achievementId, int step) {
    }

    public static void updateScore(String gameId, int score) {
    }
}
