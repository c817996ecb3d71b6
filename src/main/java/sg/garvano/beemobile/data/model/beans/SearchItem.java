package sg.garvano.beemobile.data.model.beans;

/**
 * A service's id and name: found by the home search, listed by the payment screen (also
 * ServiceItem).
 */
public class SearchItem {
    /**
     * A service id, as ServiceBean.getId gives it.
     */
    private final long id;
    private final String name;

    /**
     * Both fields are final, so it never changes once built.
     */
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
