/*
 * Three kinds of home entry: pro, template and inspiration.
 */
package app.home;

public enum HomeEntryType {
    PRO,
    TEMPLATE,
    INSPIRATION
}
