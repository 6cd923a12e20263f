/*
 * Modes PERSON and ALL, which TabObserver maps to the two select tabs.
 */
package app.portrait;

public enum SelectMode {
    PERSON("person"),

    ALL("all");

    SelectMode(String type) {
    }

}
