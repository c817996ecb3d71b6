/*
 * Describes the criteria for a history query: a type, a range and optional from and to texts,
 * defaulting to HistoryType.ALL and HistoryRange.TEN. equals compares all four, and the copy
 * constructor makes a separate filter with the same values.
 */
package sg.garvano.beemobile.data.model.beans;

import java.io.Serializable;

import sg.garvano.beemobile.data.enums.HistoryRange;
import sg.garvano.beemobile.data.enums.HistoryType;

public class HistoryFilter implements Serializable {
    private HistoryType type = HistoryType.ALL;
    private HistoryRange range = HistoryRange.TEN;
    private String from;
    private String to;

    public HistoryFilter() {
    }

    public String getFrom() {
        return from;
    }

    public HistoryRange getRange() {
        return range;
    }

    public String getTo() {
        return to;
    }

    public HistoryType getType() {
        return type;
    }

    public void setFrom(String from) {
        this.from = from;
    }


    /**
     * Types and ranges must match exactly. from and to go through String.valueOf, so a null
     * becomes the text "null" and two unset bounds compare equal. The texts are compared ignoring
     * case, so "Jan" matches "JAN".
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof HistoryFilter) {
            HistoryFilter filter = (HistoryFilter) obj;
            if (filter != null)
                if (filter.type.equals(this.type) &&
                        filter.range.equals(this.range) &&
                        String.valueOf(filter.from).equalsIgnoreCase(String.valueOf(this.from)) &&
                        String.valueOf(filter.to).equalsIgnoreCase(String.valueOf(this.to)))
                    return true;
        }
        return false;
    }

    public void setRange(HistoryRange range) {
        this.range = range;
    }

    public void setTo(String to) {
        this.to = to;
    }


    public void setType(HistoryType type) {
        this.type = type;
    }

    /**
     * The copied values are enum constants and immutable strings, so changing the copy never
     * alters the source.
     */
    public HistoryFilter(HistoryFilter other) {
        this.type = other.type;
        this.range = other.range;
        this.from = other.from;
        this.to = other.to;
    }
}
