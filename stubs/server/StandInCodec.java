/*
 * Part of the stand-in for the product's own servers (see StandInServer): the server side of the
 * app's encodings, written again with the JDK so that the server needs no Android runtime:
 * - ENCODE_DATA: CryptoUtil.encrypt/encode = Base64 of the UTF-8 text; sign = its MD5 (hex);
 * - framework encryption (com.android.volley.StringRequest / EncryptTool): the body is Base64 of
 *   AES/ECB/PKCS5 under the request's random key, which comes in the header X-Encrypt-Key;
 * - config answers: OnlineConfigManager reads them with AesUtils.decrypt(answer, CONFIG_KEY, CONFIG_IV),
 *   AES/CBC/PKCS5, key and IV = the first 16 UTF-8 bytes, Base64;
 * - announcement answers: app.announcement.NetUtil reads them the same way under its own key.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

final class StandInCodec {
    /** Key and IV with which OnlineConfigManager decrypts the config answers (AesUtils.decrypt). */
    static final String CONFIG_KEY = "AES_KEY_PLACEHOLDER";
    static final String CONFIG_IV = "0000000000000000";

    /** Key and IV with which NetUtil decrypts the announcement answers. */
    static final String ANNOUNCEMENT_KEY = "YOUR_16B_AES_KEY";
    static final String ANNOUNCEMENT_IV = "0000000000000000";

    private StandInCodec() {
    }

    /** The plain text of an ENCODE_DATA value. */
    static String decodeData(String encoded) {
        if (encoded == null || parse(encoded) != null) {
            return encoded;
        }
        try {
            return new String(Base64.getMimeDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return encoded;
        }
    }

    /** CryptoUtil.sign: MD5 of the UTF-8 text, lower-case hex. */
    static String sign(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    /** The plain text of a body under the framework encryption, or null. */
    static String decodeBody(String body, Headers headers) {
        String key = headers.getFirst("X-Encrypt-Key");
        return key == null ? null : aesDecrypt(body, key, null);
    }

    /** The config answer as AesUtils.decrypt(answer, CONFIG_KEY, CONFIG_IV) reads it. */
    static String encryptConfigAnswer(String json) {
        return aesEncrypt(json, CONFIG_KEY, CONFIG_IV);
    }

    static String encryptAnnouncementAnswer(String json) {
        return aesEncrypt(json, ANNOUNCEMENT_KEY, ANNOUNCEMENT_IV);
    }

    static String aesEncrypt(String text, String key, String iv) {
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The plain text, or null when it does not decrypt. */
    static String aesDecrypt(String base64, String key, String iv) {
        try {
            byte[] bytes = cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(Base64.getMimeDecoder().decode(base64.trim()));
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    /** No IV: ECB; else CBC. */
    private static Cipher cipher(int mode, String key, String iv) throws Exception {
        Cipher cipher = Cipher.getInstance(iv == null ? "AES/ECB/PKCS5Padding" : "AES/CBC/PKCS5Padding");
        SecretKeySpec spec = new SecretKeySpec(keyBytes(key), "AES");
        if (iv == null) {
            cipher.init(mode, spec);
        } else {
            cipher.init(mode, spec, new IvParameterSpec(keyBytes(iv)));
        }
        return cipher;
    }

    /** The first 16 UTF-8 bytes, zero-padded (AesUtils). */
    private static byte[] keyBytes(String key) {
        return Arrays.copyOf(key.getBytes(StandardCharsets.UTF_8), 16);
    }

    /** A JSON object or array, or null when the text is neither. */
    static JsonElement parse(String text) {
        if (text == null) {
            return null;
        }
        String t = text.trim();
        if (!(t.startsWith("{") || t.startsWith("["))) {
            return null;
        }
        try {
            return JsonParser.parseString(t);
        } catch (Exception e) {
            return null;
        }
    }

    static JsonObject parseObject(String text) {
        JsonElement e = parse(text);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }
}
