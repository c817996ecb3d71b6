package sg.garvano.beemobile.data.model.beans;

/**
 * A service found by the home search.
 */
public class SearchItem {
    private final long id;
    private final String name;

    public SearchItem(long id, String name) {
        this.id = id;
        this.name = name;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
