/*
 * Three filter constants; toString prefixes the type name, e.g. HistoryType.IN.
 */
package sg.garvano.beemobile.data.enums;

public enum HistoryType {
    ALL,
    IN,
    OUT;

    @Override
    public String toString() {
        return "HistoryType." + name();
    }
}
