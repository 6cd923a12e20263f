/*
 * Signs a JSON payload with HMAC-SHA256 before the inherited HttpTask sending runs. execute first
 * turns the payload into a parameter map via buildParams; for POST the map becomes a URL-encoded
 * form body, otherwise it replaces request.params. The signing key comes from the first 32
 * characters of secret, so secret must be set before execute is called. A signing failure ends
 * execution with error code -108 and nothing is sent.
 */
package app.http2;

import app.autopilot.util.ErrorInfo;
import com.google.gson.JsonObject;

import java.io.ByteArrayInputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignedRequest extends HttpTask {

    public boolean sent = false;
    public final JsonObject payload;
    /**
     * Must hold at least 32 characters when buildParams runs: charAt throws for a shorter string
     * and a null secret throws NullPointerException, and neither is turned into a
     * SigningException.
     */
    public String secret = null;
    /**
     * Optional; when non-null it is sent unchanged as sig_kv, but it never feeds into the
     * signature.
     */
    public String sigKey = null;

    public SignedRequest(String url, HttpConnection2.Method method, JsonObject payload) {
        super(url, method);
        this.payload = payload;
        sent = false;
    }

    /**
     * Returns either the -108 signing error or whatever HttpTask.execute returns once the body or
     * params are in place.
     */
    @Override
    public ErrorInfo execute() {

        try {
            if (request.method == HttpConnection2.Method.POST) {
                addHeader("Content-Type", "application/x-www-form-urlencoded; charset=utf-8");
                String postData = encodeForm(buildParams(payload));
                request.inputStream = new ByteArrayInputStream(postData.getBytes());
            } else {
                HashMap<String, String> postData = buildParams(payload);
                // The signed map replaces, rather than merges with, any params already set on the
                // request.
                request.params = postData;
            }
        } catch (SigningException e) {
            // Listeners are notified before returning, so the request is never sent.
            error = new ErrorInfo(-108, e.getMessage());
            notifyFailure(error);
            return error;
        }
        return super.execute();
    }

    /**
     * Returns content (the payload's JSON text), sig_kv when sigKey is set, signature (lowercase
     * hex HMAC-SHA256 of that same text) and cten set to "p". Content and signature come from one
     * toString() call, so they always match.
     */
    public final HashMap<String, String> buildParams(JsonObject content) throws SigningException {
        String str = content.toString();
        String vKey = sigKey;
        String secret = this.secret;

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", str);
        if (vKey != null) {
            params.put("sig_kv", vKey);
        }

        // Derive the HMAC key by substituting each of the first 32 characters of the secret.
        char[] enc = new char[33];
        // The array is zero-filled and only indices 0 to 31 are copied at the end, so this
        // terminator never becomes part of the key.
        enc[32] = 0x00;

        // Characters of secret past index 31 are ignored; each of the first 32 is replaced
        // independently, so the key always has 32 chars.
        for (int i = 0; i < 32; i++) {
            char ch = secret.charAt(i);
            switch (ch) {
                case 'a': enc[i] = 0x63; break;
                case 'b': enc[i] = 0x37; break;
                case 'c': enc[i] = 0x6a; break;
                case 'd': enc[i] = 0x5f; break;
                case 'e': enc[i] = 0x4a; break;
                case 'f': enc[i] = 0x36; break;
                case 'g': enc[i] = 0x26; break;
                case 'h': enc[i] = 0x4c; break;
                case 'i': enc[i] = 0x52; break;
                case 'j': enc[i] = 0x2c; break;
                case 'k': enc[i] = 0x77; break;
                case 'l': enc[i] = 0x65; break;
                case 'm': enc[i] = 0x62; break;
                case 'n': enc[i] = 0x4e; break;
                case 'o': enc[i] = 0x44; break;
                case 'p': enc[i] = 0x3c; break;
                case 'q': enc[i] = 0x7e; break;
                case 'r': enc[i] = 0x2e; break;
                case 's': enc[i] = 0x70; break;
                case 't': enc[i] = 0x21; break;
                case 'u': enc[i] = 0x2a; break;
                case 'v': enc[i] = 0x5d; break;
                case 'w': enc[i] = 0x5e; break;
                case 'x': enc[i] = 0x31; break;
                case 'y': enc[i] = 0x40; break;
                case 'z': enc[i] = 0x24; break;
                case 'A': enc[i] = 0x6f; break;
                case 'B': enc[i] = 0x67; break;
                case 'C': enc[i] = 0x5b; break;
                case 'D': enc[i] = 0x61; break;
                case 'E': enc[i] = 0x73; break;
                case 'F': enc[i] = 0x59; break;
                case 'G': enc[i] = 0x58; break;
                case 'H': enc[i] = 0x29; break;
                case 'I': enc[i] = 0x75; break;
                case 'J': enc[i] = 0x34; break;
                case 'K': enc[i] = 0x3e; break;
                case 'L': enc[i] = 0x55; break;
                case 'M': enc[i] = 0x27; break;
                case 'N': enc[i] = 0x51; break;
                case 'O': enc[i] = 0x3f; break;
                case 'P': enc[i] = 0x23; break;
                case 'Q': enc[i] = 0x4f; break;
                case 'R': enc[i] = 0x41; break;
                case 'S': enc[i] = 0x7b; break;
                case 'T': enc[i] = 0x3a; break;
                case 'U': enc[i] = 0x33; break;
                case 'V': enc[i] = 0x22; break;
                case 'W': enc[i] = 0x4d; break;
                case 'X': enc[i] = 0x42; break;
                case 'Y': enc[i] = 0x69; break;
                case 'Z': enc[i] = 0x3d; break;
                case '0': enc[i] = 0x45; break;
                case '1': enc[i] = 0x6e; break;
                case '2': enc[i] = 0x2f; break;
                case '3': enc[i] = 0x39; break;
                case '4': enc[i] = 0x2d; break;
                case '5': enc[i] = 0x32; break;
                case '6': enc[i] = 0x7c; break;
                case '7': enc[i] = 0x25; break;
                case '8': enc[i] = 0x5c; break;
                case '9': enc[i] = 0x53; break;
                case '/': enc[i] = 0x6b; break;
                case '.': enc[i] = 0x7a; break;
                case '-': enc[i] = 0x5a; break;
                case '+': enc[i] = 0x46; break;
                case ' ': enc[i] = 0x66; break;
                case '!': enc[i] = 0x76; break;
                case '\"': enc[i] = 0x72; break;
                case '#': enc[i] = 0x48; break;
                case '$': enc[i] = 0x3b; break;
                case '%': enc[i] = 0x57; break;
                case '&': enc[i] = 0x56; break;
                case '\'': enc[i] = 0x6d; break;
                case '(': enc[i] = 0x49; break;
                case ')': enc[i] = 0x47; break;
                case '*': enc[i] = 0x2b; break;
                case ',': enc[i] = 0x60; break;
                case '@': enc[i] = 0x20; break;
                case ':': enc[i] = 0x7d; break;
                case ';': enc[i] = 0x54; break;
                case '<': enc[i] = 0x74; break;
                case '=': enc[i] = 0x79; break;
                case '>': enc[i] = 0x64; break;
                case '?': enc[i] = 0x6c; break;
                case '[': enc[i] = 0x71; break;
                case '\\': enc[i] = 0x50; break;
                case ']': enc[i] = 0x68; break;
                case '^': enc[i] = 0x28; break;
                case '_': enc[i] = 0x30; break;
                case '`': enc[i] = 0x78; break;
                case '{': enc[i] = 0x43; break;
                case '|': enc[i] = 0x4b; break;
                case '}': enc[i] = 0x38; break;
                case '~': enc[i] = 0x35; break;
                default:
                    // Characters above '~' map to 0xcc; control characters stay 0.
                    if (ch > '~') {
                        enc[i] = 0xcc;
                    }
                    break;
            }

        }
        // The key is 32 chars, but after UTF-8 encoding a 0xcc char takes two bytes, so the key
        // bytes can exceed 32.
        String vKey2 = String.copyValueOf(enc, 0, 32);

        String hmac;
        try {
            Mac digest = Mac.getInstance("HmacSHA256");
            byte[] hash = null;
            try {
                digest.init(new SecretKeySpec(vKey2.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
                hash = digest.doFinal(str.getBytes(StandardCharsets.UTF_8));
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            }

            // hash stays null only when init or doFinal threw one of the exceptions caught above;
            // these are printed and then reported as one SigningException.
            if (hash == null) {
                throw new SigningException();
            }

            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < hash.length; i++) {
                // With %x, Formatter treats a negative byte as unsigned, so -1 becomes "ff"; the
                // 32 hash bytes give 64 hex characters.
                sb.append(String.format("%02x", hash[i]));
            }
            hmac = sb.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            throw new SigningException();
        }

        params.put("signature", hmac);
        params.put("cten", "p");
        return params;
    }

    /**
     * Joins key=value pairs with '&' in the map's iteration order, which for a HashMap is
     * unspecified. Only values are URL-encoded (UTF-8, space becomes '+'); keys are written as
     * given, and an empty map yields an empty string.
     */
    public static String encodeForm(Map<String, String> content) {

        StringBuffer sb = new StringBuffer();
        boolean first = true;

        for (String key : content.keySet()) {
            if (first) {
                first = false;
            } else {
                sb.append("&");
            }

            try {
                // Every Java platform must support UTF-8, so the catch is not expected to run.
                sb.append(key + "=" + URLEncoder.encode(content.get(key), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return sb.toString();
    }

    /**
     * Carries the fixed message "SHA256 failed", which execute passes into the -108 ErrorInfo.
     */
    public static class SigningException extends Exception {
        public SigningException() {
            super("SHA256 failed");
        }
    }

}
