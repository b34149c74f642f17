package com.android.volley;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * 带框架加密开关的 StringRequest：子类通过 useFrameworkEncryption() 打开加密，
 * 请求体用本请求的随机密钥 getRandomKey() 加密（EncryptTool），密钥随请求头 X-Encrypt-Key 发送。
 * 自行组装请求体的子类可在 getBody() 中自己调用 EncryptTool。
 */
public class StringRequest extends com.android.volley.toolbox.StringRequest {
    private static final String KEY_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private String randomKey;

    public StringRequest(int method, String url, Response.Listener<String> listener,
                         Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    public StringRequest(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(url, listener, errorListener);
    }

    protected boolean useFrameworkEncryption() {
        return false;
    }

    protected synchronized String getRandomKey() {
        if (randomKey == null) {
            StringBuilder sb = new StringBuilder(16);
            for (int i = 0; i < 16; i++) {
                sb.append(KEY_CHARS.charAt(RANDOM.nextInt(KEY_CHARS.length())));
            }
            randomKey = sb.toString();
        }
        return randomKey;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        byte[] body = super.getBody();
        if (body == null || !useFrameworkEncryption()) {
            return body;
        }
        String data = EncryptTool.encryptDataWithAES_ECB_PKCS7Padding(new String(body, StandardCharsets.UTF_8), getRandomKey());
        return data == null ? body : data.getBytes(StandardCharsets.UTF_8);
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = super.getHeaders();
        if (!useFrameworkEncryption()) {
            return headers;
        }
        Map<String, String> newHeaders = new HashMap<>(headers);
        newHeaders.put("X-Encrypt-Key", getRandomKey());
        return newHeaders;
    }
}
