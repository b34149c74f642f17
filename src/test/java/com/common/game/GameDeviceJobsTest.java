package com.common.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.graphics.BitmapFactory;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Looper;
import android.os.Vibrator;
import android.provider.Settings;

import com.adv.core.AdsConstant;
import com.common.common.ConstantsLoader;
import com.common.common.UserApp;
import com.common.third.bugly.BuglyProviderImp;
import com.common.third.firebase.FirebaseProviderImp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSoundPool;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.reflect.Field;

/**
 * The game engine's calls on the device, through GameActHelper's static methods as the engine makes them
 * from the game screen: the stored value, the started screen or the callback that reaches the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class GameDeviceJobsTest {
    private Activity act;

    /** An age-rated build: AdsConstant with the age of the rating set. */
    public static class AgeRatedConstants extends AdsConstant {
        public static final int UnderAgeLimitLevel = 12;
    }

    @Before
    public void startGame() throws ReflectiveOperationException {
        Field constants = ConstantsLoader.class.getDeclaredField("adsConstantClass");
        constants.setAccessible(true);
        constants.set(null, AgeRatedConstants.class);
        act = GameEngine.start();
    }

    @Test
    public void soundEffectsPlayFromTheStart() throws Exception {
        File sound = new File(act.getCacheDir(), "click.ogg");
        sound.createNewFile();
        File loop = new File(act.getCacheDir(), "loop.ogg");
        loop.createNewFile();
        GameActHelper.preloadEffect(sound.getPath());
        GameActHelper.playEffect(sound.getPath(), false);
        // a first play waits on its load: the id it returns stops it
        GameActHelper.stopEffect(GameActHelper.playEffect(loop.getPath(), true));
        ShadowSoundPool pool = shadowOf((SoundPool) ReflectionHelpers.getField(
                ReflectionHelpers.getStaticField(GameActHelper.class, "sCocos2dSound"), "soundPool"));
        assertFalse(pool.wasPathPlayed(sound.getPath()));
        pool.notifyPathLoaded(sound.getPath(), true);
        pool.notifyPathLoaded(loop.getPath(), true);
        assertTrue(pool.wasPathPlayed(sound.getPath()));
        assertFalse(pool.wasPathPlayed(loop.getPath()));
        GameActHelper.setEffectsVolume(0.3f);
        assertEquals(0.3f, GameActHelper.getEffectsVolume(), 0.001f);
        assertEquals(-1, GameActHelper.playEffect("sfx/none.mp3", false));
    }

    @Test
    public void ageTipNamesTheRatedAge() {
        assertEquals("本游戏适合12周岁以上的用户。", GameActHelper.getShilingtishi(1));
    }

    @Test
    public void appIconSharedWithTheImageThroughTheChooser() throws Exception {
        String icon = GameActHelper.getAppIconPathStatic();
        GameActHelper.shareImageBySys("Game", "Play with me", "", icon);
        Intent share = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.common.game.fileprovider", image.getAuthority());
        assertNotNull(BitmapFactory.decodeStream(act.getContentResolver().openInputStream(image)));
        // with no ShareProvider, shareImage and shareApp share the (first) image with the text
        GameActHelper.shareImage("Game", "Play with me", "image", icon);
        share = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Play with me", share.getStringExtra(Intent.EXTRA_TEXT));
        GameActHelper.shareApp(0, "Game", "Play with me", "https://example.com/game", new String[]{icon}, 0);
        share = shadowOf(act).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(image, share.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("Play with me https://example.com/game", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void cancelAccountStatusReachesTheEngine() throws Exception {
        GameActHelper.cancelAccount("u1", 1);
        assertEquals("{result=, code=-1, status=0}", GameEngine.await("getCancelAccountStatusCallback"));
    }

    @Test
    public void exitGameFinishesTheGameScreen() {
        GameActHelper.gameExitGame();
        assertTrue(act.isFinishing());
    }

    @Test
    public void firebaseCallsAndExceptionReportsReachTheirServices() {
        GameActHelper.setUserPropertyStatic("vip", "gold");
        GameActHelper.onEventFirebaseShare("level", "7");
        GameActHelper.reportException(4, "Game.cpp", "lua", "nil value", false);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("gold", FirebaseProviderImp.userProperties.get("vip"));
        assertTrue(FirebaseProviderImp.events.contains("share {content_type=level, item_id=7}"));
        assertTrue(BuglyProviderImp.reports.contains("4 Game.cpp lua: nil value"));
    }

    @Test
    public void deviceAppAndNetworkInfo() {
        assertEquals("com.common.game", GameActHelper.getAppPkgName(act));
        assertEquals("en_US", GameActHelper.getLocaleLanguageString());
        assertNotNull(GameActHelper.getNetworkTypeStatic());
        assertEquals("", GameActHelper.getAppPackage(9));
    }

    @Test
    public void keyValueStoreKeepsTheGamesValues() {
        GameActHelper.setGameUserDefalutStringValue(act, "TagName", "Bob");
        GameActHelper.setGameUserDefalutIntValue(act, "TagMusic", 0);
        assertEquals("Bob", GameActHelper.getGameUserDefalutStringValue(act, "TagName", ""));
        assertEquals(0, GameActHelper.getGameMusicSwitch());
        GameActHelper.setGameId(0);
        assertEquals("", UserApp.curApp().getSharePrefParamValue("GameID", ""));
        GameActHelper.setGameId(42);
        assertEquals("42", UserApp.curApp().getSharePrefParamValue("GameID", ""));
    }

    @Test
    public void clipboardToastAndVibrate() throws Exception {
        GameActHelper.copyMsgToClipboard("hello");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hello", GameActHelper.getClipboardMsg(act));
        GameActHelper.showToast("hi");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("hi", ShadowToast.getTextOfLatestToast());
        // the manifest's VIBRATE permission: the first call vibrates
        GameActHelper.vibrateStatic(100, 1);
        assertEquals(100, shadowOf((Vibrator) act.getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
    }

    @Test
    public void shareUrlStoreLinkAndAppScheme() {
        assertEquals("http://sj.qq.com/myapp/detail.htm?apkName=com.common.game", GameActHelper.getShareUrl());
        GameActHelper.gotoAppStore("com.example.game");
        Intent intent = shadowOf(act).getNextStartedActivity();
        assertEquals("market://details?id=com.example.game", intent.getDataString());
        PackageInfo other = new PackageInfo();
        other.packageName = "com.example.other";
        shadowOf(act.getPackageManager()).installPackage(other);
        assertTrue(GameActHelper.openAppScheme("com.example.other", "other://open"));
        assertEquals("other://open", shadowOf(act).getNextStartedActivity().getDataString());
    }

    @Test
    public void ratingReachesTheEngine() throws Exception {
        GameActHelper.showEvaluate();
        assertEquals("{}", GameEngine.await("afterComment"));
    }

    @Test
    public void orientationAndBrightness() {
        GameActHelper.changeScreenOrientation(1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
        GameActHelper.changeScreenOrientation(3);   // not a known type: left as it is
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, act.getRequestedOrientation());
        GameActHelper.setScreenBrightness(80);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(80, GameActHelper.getScreenBrightness());
    }

    @Test
    public void filesAndAssets() {
        assertTrue(GameActHelper.fileAssetsExists("urlGroup.json"));
        assertFalse(GameActHelper.fileAssetsExists("none.json"));
        assertFalse(GameActHelper.fileExists(new File(act.getFilesDir(), "none").getPath()));
    }

    @Test
    public void settingsScreen() {
        GameActHelper.jumpToSettingStatic();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(act).getNextStartedActivity().getAction());
    }

    @Test
    public void qrCodeFileReachesTheEngine() throws Exception {
        GameActHelper.createQRcodeAsyncStatic("hello", 200, 200);
        String path = GameEngine.await("createQRcodeCallback");
        assertNotNull(path);
        assertTrue(path, new File(path.substring("{path=".length(), path.length() - 1)).isFile());
    }

    @Test
    public void miniGameBoxFallsBackToItself() throws Exception {
        GameActHelper.launcherMiniGame("box");
        assertNotNull(GameEngine.awaitLog("COM-GameBoxManager", "launcherMiniGame:box"));
    }

    @Test
    public void streamerAdWithoutAFeedSourceAnswersNoAd() {
        // no ad config names a native slot: the feed request fails at once
        assertEquals(0, GameActHelper.loadAndShowNewIconAndStreamerAdsStatic("streamer", 1, 0, 0, 300, 100));
    }
}
