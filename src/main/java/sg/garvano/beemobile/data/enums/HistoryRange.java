/*
 * Four range constants; toString prefixes the type name, e.g. HistoryRange.WEEK.
 */
package sg.garvano.beemobile.data.enums;

public enum HistoryRange {
    TEN,
    WEEK,
    MONTH,
    CUSTOM;

    @Override
    public String toString() {
        return "HistoryRange." + name();
    }
}
