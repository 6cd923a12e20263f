package app.error;

/**
 * Plain constants with no attached code; callers tell them apart only by identity.
 */
public enum AccountErrorCode {
    /**
     * 表示内部错误
     */
    INTERNAL_ERROR,

    /**
     * 同一帐号已在线
     */
    ACCOUNT_ALREADY_LOGIN,

    /**
     * 不同帐号已登录
     */
    ANOTHER_ACCOUNT_ALREADY_LOGIN,

    /**
     * 账号没登录
     */
    ACCOUNT_NOT_LOGIN,
    /**
     * 帐号 ID 无效
     */
    ACCOUNT_ID_INVALID,
}
