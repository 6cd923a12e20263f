/*
 * Parses a JSON document from a stream into nested LinkedHashMaps, ArrayLists and scalar values,
 * returning an empty map whenever reading fails or the top level is not an object. readMap first
 * reads a fixed-length header. If the header matches, the rest of the stream is decrypted with AES
 * and inflated before parsing. Otherwise the header bytes are put back in front of the stream and
 * it is parsed as plain JSON. readValue then walks the tokens recursively.
 */
package app.storage;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public final class JsonStreamReader
{
    /**
     * Its length, seven bytes, sets how many bytes readMap takes off the front of the stream
     * before choosing a format.
     */
    public static byte[] magicHeader = new byte[]{65, 67, 66, 74, 65, 1, 0};

    @SuppressWarnings("unchecked")
    public static Map<String, Object> readMap(InputStream inputStream)
    {
        byte[] header = new byte[magicHeader.length];
        try
        {
            inputStream.read(header);
        }
        catch (IOException e)
        {
            return new LinkedHashMap<String, Object>();
        }
        // The byte-by-byte loop below decides the format; any mismatch sends the stream down the
        // plain-JSON path.
        boolean isCustomFormat = header.length == magicHeader.length;
        if (isCustomFormat)
        {
            for (int i = 0; i < magicHeader.length; i++)
            {
                if (header[i] != magicHeader[i])
                {
                    isCustomFormat = false;
                    break;
                }
            }
        }
        InputStream jsonStream = null;
        // Files starting with the header are encrypted and deflated; others are plain JSON
        if (isCustomFormat)
        {
            // The key is formed by reordering four-character slices of the literal; once encoded
            // as UTF-8 it must come to 16, 24 or 32 bytes for AES.
            String key = new StringBuilder().append("Iu[Ki}96TZp]pri/".subSequence(4, 8))
                    .append("Iu[Ki}96TZp]pri/".subSequence(0, 4)).append("Iu[Ki}96TZp]pri/".subSequence(12, 16))
                    .append("Iu[Ki}96TZp]pri/".subSequence(8, 12)).toString();
            CipherInputStream cipherStream = null;
            try
            {
                // The header has already been consumed, so decryption starts at the first byte
                // after it.
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
                cipherStream = new CipherInputStream(inputStream, cipher);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            if (cipherStream != null)
            {
                Inflater decompress = new Inflater();
                // The Inflater is passed in rather than created by InflaterInputStream, and in
                // that case InflaterInputStream.close does not end it. The override calls end() in
                // a finally block so the native inflater memory is released even if closing fails.
                jsonStream = new InflaterInputStream(cipherStream, decompress)
                {
                    @Override
                    public void close() throws IOException
                    {
                        try
                        {
                            super.close();
                        }
                        finally
                        {
                            inf.end();
                        }
                    }
                };
            }
        }
        else
        {
            // Puts the already-read header bytes back in front of the remaining stream so the
            // parser sees the whole document.
            jsonStream = new SequenceInputStream(new ByteArrayInputStream(header), inputStream);
        }

        JsonReader reader = null;
        Object value = null;
        try
        {
            try
            {
                // Parse errors, I/O errors and unsupported tokens are all swallowed here. In each
                // case value stays null and the method returns an empty map instead of throwing.
                reader = new JsonReader(new InputStreamReader(jsonStream, "UTF-8"));
                value = readValue(reader);
            }
            catch (UnsupportedEncodingException e)
            {
                // Ignore
            }
            catch (IOException e)
            {
                // Ignore
            }
            catch (JsonTokenException e)
            {
                // Ignore
            }
        }
        finally
        {
            try
            {
                if (reader != null)
                {
                    // Closing the JsonReader also closes the readers and streams beneath it,
                    // including the caller's inputStream.
                    reader.close();
                }
            }
            catch (IOException e)
            {
                e.printStackTrace();
            }
        }

        // A top-level array or scalar also produces an empty map, so callers always get a mutable
        // map.
        if (value != null && (value instanceof Map))
        {
            return (Map<String, Object>) value;
        }
        else
        {
            return new LinkedHashMap<String, Object>();
        }
    }

    /**
     * Consumes exactly one value at the reader's current position, recursing into arrays and
     * objects.
     */
    public static Object readValue(JsonReader reader) throws IOException, JsonTokenException
    {
        Object value = null;
        JsonToken jsonToken = reader.peek();
        switch (jsonToken)
        {
            case BEGIN_ARRAY:
                ArrayList<Object> list = new ArrayList<Object>();
                reader.beginArray();
                while (reader.hasNext())
                {
                    Object tmp = readValue(reader);
                    // JSON nulls, and numbers that neither parse accepts, come back as null and
                    // are skipped. For example, [1,null,2] becomes a two-element list and
                    // {"a":null} an empty map.
                    if (tmp != null)
                    {
                        list.add(tmp);
                    }
                }
                reader.endArray();
                value = list;
                break;
            case BEGIN_OBJECT:
                Map<String, Object> map = new LinkedHashMap<String, Object>();
                reader.beginObject();
                while (reader.hasNext())
                {
                    String key = reader.nextName();
                    Object tmp = readValue(reader);
                    if (tmp != null)
                    {
                        map.put(key, tmp);
                    }
                }
                reader.endObject();
                value = map;
                break;
            case BOOLEAN:
                value = reader.nextBoolean();
                break;
            case NUMBER:
                // The number is read as text so that integers keep their type. "42" becomes
                // Integer 42, "3000000000" overflows int and becomes Double 3.0E9, and "1.5"
                // becomes Double 1.5.
                String numberStr = reader.nextString();
                try
                {
                    value = Integer.parseInt(numberStr);
                }
                catch (NumberFormatException e)
                {
                    try
                    {
                        value = Double.parseDouble(numberStr);
                    }
                    catch (NumberFormatException e1)
                    {
                        // Ignore
                    }
                }
                break;
            case STRING:
                value = reader.nextString();
                break;
            case NULL:
                reader.nextNull();
                value = null;
                break;
            default:
                // Reached for tokens such as NAME, END_ARRAY, END_OBJECT or END_DOCUMENT where a
                // value is expected.
                throw new JsonTokenException("Invalid jsonToke : " + jsonToken);
        }
        return value;
    }

    public static class JsonTokenException extends Exception
    {
        public JsonTokenException(String message)
        {
            super(message);
        }
    }
}
