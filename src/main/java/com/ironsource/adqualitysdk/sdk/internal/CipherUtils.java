/*
 * Static helpers for timestamps, running an AsyncTask, merging lists and decrypting a base64
 * payload with a password-derived key. decrypt turns hex IV and salt strings into bytes with
 * hexToBytes, gets its algorithm names, charset and log text from decodeString, and streams the
 * plaintext through a CipherInputStream. decodeString runs a 16-round block transform over packed
 * int pairs using keyTable. The static ints counter and state are rewritten by most methods, and
 * their parity picks the branch taken in executeTask and mergeLists.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.ViewConfiguration;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;

public class CipherUtils {
    /**
     * Eighteen 32-bit words: decodeString XORs key[0..15] into the left half in its 16 rounds and
     * key[16] and key[17] into the halves at the end. It is cloned per call and never written
     * directly.
     */
    private static int[] keyTable = {-1159076345, -1090824472, -1435554735, -2092192464, 1161169082, -1947971704,
            1262802070, 1021161535, -842675938, 1031795513, 1685228741, -264086254, 1169846262, 139715163, 935327026,
            1473789768, -111872743, -1936381752};
    private static int counter = 1;
    private static int state = 0;

    /**
     * Returns the current wall-clock time in milliseconds from a fresh Calendar.
     */
    public static long getCalendarTime() {
        int i = counter + 85;
        state = i % 128;
        int i1 = i % 2;
        long timeInMillis = Calendar.getInstance().getTimeInMillis();
        int i2 = state + 17;
        counter = i2 % 128;
        int i3 = i2 % 2;
        return timeInMillis;
    }

    /**
     * Runs the task on AsyncTask.THREAD_POOL_EXECUTOR when the API-level check passes, so it can
     * run alongside other tasks; otherwise it uses execute(), whose scheduling depends on the
     * platform.
     */
    @TargetApi(3)
    public static void executeTask(AsyncTask<Object, Object, Object> task, Object... params) {
        int i = counter + 99;
        int i1 = i % 128;
        state = i1;
        boolean useExecutor = i % 2 != 0 ? Build.VERSION.SDK_INT >= 121 : Build.VERSION.SDK_INT >= 11;
        if (useExecutor) {
            i1 += 45;
            counter = i1 % 128;
            int i2 = i1 % 2;
            task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
            return;
        }
        task.execute(params);
    }

    // Decodes an obfuscated string stored as packed int pairs, returning its first length chars.
    private static String decodeString(int[] chars, int length) {
        String str;
        // The block halves and the loop index are static fields of BlockCipherState, so the lock
        // keeps concurrent calls from overwriting each other's block.
        synchronized (BlockCipherState.LOCK) {
            char[] buffer = new char[4];
            char[] result = new char[(chars.length << 1)];
            int[] key = (int[]) keyTable.clone();
            BlockCipherState.index = 0;
            while (BlockCipherState.index < chars.length) {
                // Each int is split into a high and a low 16-bit char and then rebuilt into the
                // 32-bit left and right halves.
                buffer[0] = (char) (chars[BlockCipherState.index] >> 16);
                buffer[1] = (char) chars[BlockCipherState.index];
                buffer[2] = (char) (chars[BlockCipherState.index + 1] >> 16);
                buffer[3] = (char) chars[BlockCipherState.index + 1];
                BlockCipherState.left = (buffer[0] << 16) + buffer[1];
                BlockCipherState.right = (buffer[2] << 16) + buffer[3];
                BlockCipherState.setKey(key);
                // Each round XORs a round key into left, mixes roundFunction(left) into right, and
                // then swaps the halves.
                for (int i = 0; i < 16; i++) {
                    int l = BlockCipherState.left ^ key[i];
                    BlockCipherState.left = l;
                    BlockCipherState.right ^= BlockCipherState.roundFunction(l);
                    int t = BlockCipherState.left;
                    BlockCipherState.left = BlockCipherState.right;
                    BlockCipherState.right = t;
                }
                // Undoes the swap from the last round, then applies the final key words key[16]
                // and key[17].
                int t2 = BlockCipherState.left;
                BlockCipherState.left = BlockCipherState.right;
                BlockCipherState.right = t2;
                BlockCipherState.right = t2 ^ key[16];
                BlockCipherState.left ^= key[17];
                // The unsigned shift keeps the high 16 bits of each half without sign extension
                // before they become chars.
                buffer[0] = (char) (BlockCipherState.left >>> 16);
                buffer[1] = (char) BlockCipherState.left;
                buffer[2] = (char) (BlockCipherState.right >>> 16);
                buffer[3] = (char) BlockCipherState.right;
                BlockCipherState.setKey(key);
                result[BlockCipherState.index << 1] = buffer[0];
                result[(BlockCipherState.index << 1) + 1] = buffer[1];
                result[(BlockCipherState.index << 1) + 2] = buffer[2];
                result[(BlockCipherState.index << 1) + 3] = buffer[3];
                BlockCipherState.index += 2;
            }
            str = new String(result, 0, length);
        }
        return str;
    }

    /**
     * Returns milliseconds since boot from SystemClock.elapsedRealtime, which keeps counting
     * during deep sleep.
     */
    public static long getElapsedRealtime() {
        int i = counter + 9;
        state = i % 128;
        int i1 = i % 2;
        long elapsedRealtime = SystemClock.elapsedRealtime();
        int i2 = state + 107;
        counter = i2 % 128;
        int i3 = i2 % 2;
        return elapsedRealtime;
    }

    // Decrypts the base64 payload (bytes after the first 16) with a password-derived key; errors are
    // logged and the text decrypted so far is returned.
    public static String decrypt(String encString, String crypPass, String crypIV, String crypSalt) {
        StringBuilder decryptedTxt = new StringBuilder();
        try {
            byte[] strBytes = Base64.decode(encString.getBytes(), 0);
            byte[] slatInBytes = Arrays.copyOfRange(strBytes, 16, strBytes.length);
            InputStream cipherIS = null;
            try {
                byte[] ivInBytes = hexToBytes(crypIV);
                byte[] slatInBytes2 = hexToBytes(crypSalt);
                Cipher cipher = Cipher.getInstance(decodeString(new int[]{-1902520556, -1492071896, 191951692,
                        585834273, -382357302, 478062275, -1911076613, -712766203, 169995357, -531377193},
                        19 - (byte) KeyEvent.getModifierMetaStateMask()).intern());
                // One PBE iteration and a 256-bit key length are used for the derived key.
                PBEKeySpec pBEKeySpec = new PBEKeySpec(crypPass.toCharArray(), slatInBytes2, 1, 256);
                String keyAlgo = decodeString(new int[]{-1089596252, 580281054, 497764511, 2006119596, 1511574820,
                        -1610405957, -1758538213, -368036182, -786545141, -821748861, 812991550, 1921825851,
                        -2028835616, 1060719565, 1227330404, 1360559607, 160269066, -1924871091},
                        33 - TextUtils.indexOf("", '0', 0, 0)).intern();
                String provider = decodeString(new int[]{-1786050179, -1769663273},
                        2 - (ViewConfiguration.getScrollDefaultDelay() >> 16)).intern();
                // Mode 2 is Cipher.DECRYPT_MODE; the IV is cut to the first getBlockSize() bytes
                // of the hex-decoded IV.
                cipher.init(2, SecretKeyFactory.getInstance(keyAlgo, provider).generateSecret(pBEKeySpec),
                        new IvParameterSpec(ivInBytes, 0, cipher.getBlockSize()));
                cipherIS = new CipherInputStream(new ByteArrayInputStream(slatInBytes), cipher);
                decodeString(new int[]{-669448829, 1631924649, 1100005731, -1108845241},
                        android.os.Process.getGidForName("") + 6).intern();
                // Reads 8192-byte chunks until read returns -1, turning each chunk into text with
                // the charset name that decodeString returns.
                byte[] roomInBytes = new byte[8192];
                int roomRead = cipherIS.read(roomInBytes);
                while (roomRead >= 0) {
                    decryptedTxt.append(new String(roomInBytes, 0, roomRead,
                            decodeString(new int[]{-669448829, 1631924649, 1100005731, -1108845241},
                            5 - Color.green(0)).intern()));
                    roomRead = cipherIS.read(roomInBytes);
                    int i = state + 33;
                    counter = i % 128;
                    int i1 = i % 2;
                }
            } catch (Throwable th) {
                try {
                    ErrorLogger2.log(decodeString(new int[]{-1581998957, 915046591, 2042526748, 1227803547,
                            733836207, 1095724930, 1116659209, -1843215346},
                            14 - (ViewConfiguration.getFadingEdgeLength() >> 16)).intern(),
                            decodeString(new int[]{-1670381625, -1563163813, -2037654811, -1101724555, 1609237873,
                            -308283633, -1055866822, 805604038, -129892745, -1734193089, 1276321905, -1661873302},
                            23 - TextUtils.indexOf("", "")).intern(), th, false);
                } finally {
                    if (cipherIS != null) {
                        try {
                            cipherIS.close();
                        } catch (Throwable ignored) {
                        }
                    }
                }
                return decryptedTxt.toString();
            }
            try {
                cipherIS.close();
                int i = counter + 125;
                state = i % 128;
                int i1 = i % 2;
            } catch (Throwable ignored) {
            }
        } catch (Throwable th) {
            int[] iArr = {-1581998957, 915046591, 2042526748, 1227803547, 733836207, 1095724930, 1116659209,
                    -1843215346};
            long uptimeMillis = SystemClock.uptimeMillis();
            String tag = decodeString(iArr, (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) + 13).intern();
            int[] iArr2 = {-1670381625, -1563163813, -1972674626, 1216170995, 612075082, -1809240669, 2128248077,
                    -982576593, 94481271, -1316657417, 892512867, -1245712487, 731378341, -140646026};
            long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
            ErrorLogger2.log(tag, decodeString(iArr2,
                    28 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)).intern(), th, false);
        }
        return decryptedTxt.toString();
    }

    /**
     * Builds a HashSet from list1 and then adds list2 when it is non-null, so duplicates are
     * dropped and the order follows the hash set; for example, [a, b] and [b, c] give three
     * elements. A null list1 makes the HashSet constructor throw.
     */
    public static List mergeLists(List list1, List list2) {
        Set set = new HashSet(list1);
        boolean z = list2 == null;
        if (!z) {
            int i = state + 19;
            counter = i % 128;
            boolean even = i % 2 == 0;
            set.addAll(list2);
            if (even) {
                int i2 = 45 / 0;
            }
        }
        return new ArrayList(set);
    }

    /**
     * Each pair of hex digits becomes one byte, high nibble first; for example, "1f" gives 31. An
     * odd-length string throws on charAt(i + 1) at the last digit.
     */
    private static byte[] hexToBytes(String str) {
        int len = str.length();
        byte[] data = new byte[(len / 2)];
        int i1 = state + 15;
        counter = i1 % 128;
        int i2 = i1 % 2;
        int i = 0;
        while (i < len) {
            int i3 = counter + 101;
            state = i3 % 128;
            int i4 = i3 % 2;
            data[i / 2] = (byte) ((Character.digit(str.charAt(i), 16) << 4) + Character.digit(str.charAt(i + 1), 16));
            i += 2;
        }
        return data;
    }
}
