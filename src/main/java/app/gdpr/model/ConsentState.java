/*
 * The consent states that ConsentListener callbacks carry as old and new values.
 */
package app.gdpr.model;

public enum ConsentState {
    /**
     * 无状态
     */
    UNKNOWN,
    /**
     * 需要确认
     */
    TO_BE_CONFIRMED,
    ACCEPTED,
    DECLINED
}
