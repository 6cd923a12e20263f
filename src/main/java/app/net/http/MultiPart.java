package app.net.http;

/**
 * http上传，的multipart模式的内容
 */
public class MultiPart {
}
