/*
 * Holds attribution values with gender and install-type enums; a new instance starts as ORGANIC
 * with an empty label.
 */
package app.attribution;

public class AttributionInfo {

    public enum Gender {
        UNKNOWN,
        MALE,
        FEMALE;

        @Override
        public String toString() {
            // UNKNOWN prints as an empty string; other values print their constant name.
            if (this == UNKNOWN) {
                return "";
            }
            return super.toString();
        }
    }

    public enum InstallType {
        UNKNOWN,
        ORGANIC,
        NON_ORGANIC;

        @Override
        public String toString() {
            return super.toString();
        }
    }

    public boolean enabled;
    public InstallType installType = InstallType.ORGANIC;
    public String label = "";
}
