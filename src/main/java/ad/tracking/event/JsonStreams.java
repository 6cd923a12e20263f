package ad.tracking.event;

import android.util.JsonReader;
import android.util.JsonToken;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.SequenceInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.Inflater;
import java.util.zip.InflaterInputStream;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.SecretKeySpec;

public final class JsonStreams {
    public static byte[] MAGIC_HEADER = {'A', 'C', 'B', 'J', 'A', 0x01, 0x00};
    /**
     * 解析JSON输入流，支持加密和压缩的 JSON 数据解析。
     *
     * 功能说明：
     * - 首先从输入流中读取固定长度（7字节）的头部，用于判断是否是加密数据。若匹配 MAGIC_HEADER，则说明该数据是加密格式。
     * - 对于加密数据，使用 AES 算法和 PKCS7 填充进行解密，并进一步使用 InflaterInputStream 进行解压缩。
     * - 对于普通的（非加密）数据，将头部转换为 ByteArrayInputStream，与原始输入流拼接后使用 JsonReader 解析。
     * - 将解析后的 JSON 数据转换为对应的数据结构并返回。
     *
     * @param inputStream 输入流，可能包含加密和压缩的 JSON 数据
     * @param inflater Inflater 实例，用于解压缩数据
     * @return 返回解析后的 Map 数据结构，数据为 JSON 数据的映射
     */
    public static Map<String, Object> parseStream(InputStream inputStream, Inflater inflater) {
        // 解析后的结果
        Object parseResult = null;

        // 读取头部数据（用于确定是否为加密数据）
        byte[] headerBuffer = new byte[MAGIC_HEADER.length];
        int headerLength = 0;

        try {
            // 直接读取头部数据，不使用 mark/reset 机制
            int n;
            while (headerLength < headerBuffer.length
                    && (n = inputStream.read(headerBuffer, headerLength, headerBuffer.length - headerLength)) != -1) {
                headerLength += n;
            }
        } catch (IOException e) {
            // 读取失败，返回一个空的 LinkedHashMap
            return new LinkedHashMap<String, Object>();
        }

        try {
            // 判断是否为加密数据（通过比较头部数据）
            boolean isEncrypted = headerLength == MAGIC_HEADER.length;
            for (int i = 0; isEncrypted && i < MAGIC_HEADER.length; i++) {
                if (headerBuffer[i] != MAGIC_HEADER[i]) {
                    isEncrypted = false;
                }
            }

            // 创建用于解析的输入流
            InputStream jsonInputStream;

            if (isEncrypted) {
                // 若数据为加密数据，进行解密操作
                String secretKey = "PLACEHOLDER_KEY_".substring(4, 8) +
                        "PLACEHOLDER_KEY_".substring(0, 4) +
                        "PLACEHOLDER_KEY_".substring(12, 16) +
                        "PLACEHOLDER_KEY_".substring(8, 12);

                CipherInputStream cipherInputStream = null;
                try {
                    // 初始化 AES 解密器
                    Cipher  cipher = Cipher.getInstance("AES/ECB/PKCS7Padding");
                    SecretKeySpec keySpec = new SecretKeySpec(secretKey.getBytes("UTF-8"), "AES");
                    cipher.init(Cipher.DECRYPT_MODE, keySpec);

                    // 创建解密输入流
                    cipherInputStream = new CipherInputStream(inputStream, cipher);
                } catch (Exception e) {
                    // 异常处理，打印堆栈信息
                    e.printStackTrace();
                }
                // 若解密流创建失败，则置为 null；否则使用 InflaterInputStream 进行解压缩
                if (cipherInputStream == null) {
                    jsonInputStream = null;
                } else {
                    jsonInputStream = new InflaterInputStream(cipherInputStream, inflater);
                }
            } else {
                // 若数据为非加密数据，将头部数据转换成 ByteArrayInputStream，并拼接原始输入流
                InputStream headerStream = new ByteArrayInputStream(headerBuffer, 0, headerLength);
                jsonInputStream = new SequenceInputStream(headerStream, inputStream);
            }

            // 使用 JsonReader 读取 JSON 数据并解析
            JsonReader reader = new JsonReader(new InputStreamReader(jsonInputStream, "UTF-8"));
            parseResult = readJsonValue(reader);
        } catch (Exception e) {
            // 解析失败，忽略异常
        }

        // 如果解析结果为空或不是 Map 类型，返回一个空的 LinkedHashMap
        if (parseResult == null || !(parseResult instanceof Map)) {
            return new LinkedHashMap<String, Object>();
        }
        // 返回解析后的 Map 数据结构
        return (Map<String, Object>) parseResult;
    }

    /**
     * 递归读取 JSON 数据中的值，支持多种 JSON 数据类型的解析。
     *
     * 功能说明：
     * - 该方法通过判断当前 JSON token 的类型，递归解析 JSON 数据中的值。
     * - 根据 JSON 数据类型，分别处理对象、数组、布尔值、数字和字符串等情况。
     * - 可以处理嵌套的 JSON 结构，直到所有嵌套的值都被解析完毕。
     *
     * @param reader JsonReader 实例，用于读取 JSON 数据
     * @return 返回解析后的 JSON 值，类型包括 Map、List、Boolean、Integer、Double 或 String
     * @throws IOException 当读取过程中发生 I/O 错误时抛出
     * @throws JsonException 当遇到无效的 JSON token 类型时抛出
     */
    public static Object readJsonValue(JsonReader reader) throws IOException, JsonException {
        // 获取当前的 JSON token 类型
        JsonToken token = reader.peek();

        switch (token) {
            case BEGIN_OBJECT: {
                // 如果是一个 JSON 对象，创建一个 LinkedHashMap 用于存储对象的键值对
                Map<String, Object> map = new LinkedHashMap<>();
                reader.beginObject();
                // 遍历 JSON 对象中的每个字段
                while (reader.hasNext()) {
                    String name = reader.nextName();  // 获取字段名
                    Object value = readJsonValue(reader);  // 递归调用，解析字段值
                    if (value != null) {
                        map.put(name, value);  // 将字段值添加到 Map 中
                    }
                }
                reader.endObject();
                // 返回解析后的 Map
                return map;
            }
            case BEGIN_ARRAY: {
                // 如果是一个 JSON 数组，创建一个 ArrayList 用于存储数组的元素
                List<Object> list = new ArrayList<>();
                reader.beginArray();
                // 遍历 JSON 数组中的每个元素
                while (reader.hasNext()) {
                    Object value = readJsonValue(reader);  // 递归调用，解析数组元素
                    if (value != null) {
                        list.add(value);  // 将元素添加到 List 中
                    }
                }
                reader.endArray();
                // 返回解析后的 List
                return list;
            }
            case BOOLEAN: {
                // 如果是布尔值，直接读取
                return reader.nextBoolean();
            }
            case NUMBER: {
                // 如果是数字，尝试解析为 Integer 或 Double
                String numberStr = reader.nextString();
                try {
                    return Integer.parseInt(numberStr);
                } catch (NumberFormatException e) {
                    try {
                        return Double.parseDouble(numberStr);
                    } catch (NumberFormatException e1) {
                        return null;  // 如果解析失败，返回 null
                    }
                }
            }
            case STRING: {
                // 如果是字符串，直接读取
                return reader.nextString();
            }
            case NULL: {
                // 如果是 null，跳过并返回 null
                reader.nextNull();
                return null;
            }
            default:
                // 如果遇到无效的 token，抛出异常
                throw new JsonException("Invalid jsonToke : " + token);
        }
    }

    public static class JsonException extends Exception {
        public JsonException(String message) {
            super(message);
        }
    }

}
