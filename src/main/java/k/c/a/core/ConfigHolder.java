package k.c.a.core;

/**
 * 配置中心
 */
public class ConfigHolder {
    public static String value = "";
}
