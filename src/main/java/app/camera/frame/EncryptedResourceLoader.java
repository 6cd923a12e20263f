/*
 * Loads a raw resource holding hex text, decodes the text to bytes, decrypts them with AES in ECB
 * mode with PKCS5 padding, and returns the plaintext as a UTF-8 string. Results are cached per
 * resource id in a static SparseArray, so later calls with the same id return the cached string. A
 * read failure returns null and caches nothing, while a decryption failure throws
 * NullPointerException.
 */
package app.camera.frame;

import android.util.SparseArray;

import com.camera.photoeditor.PhotoApplication;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import org.jetbrains.annotations.Nullable;

public final class EncryptedResourceLoader {
    public static final EncryptedResourceLoader instance = null;
    /**
     * Keyed by resource id. Only successful decryptions are stored.
     */
    public static final SparseArray<String> cache = new SparseArray<String>();

    @Nullable
    public final static String loadDecryptedString(int resourceId) {
        String result = cache.get(resourceId);
        if (result == null) {
            PhotoApplication app = PhotoApplication.instance;
            InputStream inputStream = PhotoApplication.getInstance().getResources().openRawResource(resourceId);
            InputStreamReader streamReader =
                    new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(streamReader);
            StringBuilder textBuilder = new StringBuilder();

            // Each line is appended with a trailing newline. A single hex line of 64 characters
            // becomes 65, and the pair loop below stops at 65 / 2 = 32 pairs, which leaves the
            // newline out.
            try {
                for (
                        String line = reader.readLine();
                        line != null;
                        line = reader.readLine()
                ) {
                    textBuilder.append(line);
                    textBuilder.append('\n');
                }
            } catch (IOException e) {
                // An I/O error returns null before anything is cached, so the next call for this
                // id tries again.
                return null;
            }

            // The key is the UTF-8 bytes of this literal. AES accepts only 16, 24 or 32 byte keys;
            // any other length fails in init with InvalidKeyException.
            String key = "YOUR_AES_KEY_16B"; // 128 bit key
            String content = textBuilder.toString();
            byte[] encryptedData = null;

            // the resource holds the encrypted bytes as hex digits
            if (content.length() >= 1) {
                // Empty content leaves encryptedData null.
                encryptedData = new byte[(content.length() / 2)];
                int length = content.length() / 2;
                for (int index = 0; index < length; index++) {
                    String highDigit = content.substring(index * 2, (index * 2) + 1);
                    int highValue = Integer.parseInt(highDigit, 16);
                    String lowDigit = content.substring((index * 2) + 1, (index * 2) + 2);
                    // Two hex digits make one byte. For example, "a4" gives 10 * 16 + 4 = 164,
                    // which the cast stores as -92.
                    encryptedData[index] = (byte) ((highValue * 16) + Integer.parseInt(lowDigit, 16));
                }
            }
            byte[] decryptedData;
            try {
                SecretKeySpec secretKeySpec = new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
                decryptedData = cipher.doFinal(encryptedData);
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                decryptedData = null;
            } catch (NoSuchPaddingException e) {
                e.printStackTrace();
                decryptedData = null;
            } catch (InvalidKeyException e) {
                e.printStackTrace();
                decryptedData = null;
            } catch (IllegalBlockSizeException e) {
                e.printStackTrace();
                decryptedData = null;
            } catch (BadPaddingException e) {
                e.printStackTrace();
                decryptedData = null;
            }
            // Any of the caught crypto failures ends here as a NullPointerException rather than a
            // null return. Callers therefore see read failures and decryption failures
            // differently.
            if (decryptedData == null) {
                throw new NullPointerException();
            }
            result = new String(decryptedData, StandardCharsets.UTF_8);
            cache.put(resourceId, result);
        }
        return result;
    }
}
