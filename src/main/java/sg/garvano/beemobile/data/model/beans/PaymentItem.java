package sg.garvano.beemobile.data.model.beans;

/**
 * One parameter of a saved payment: its name, the value entered and whether it is shown.
 */
public class PaymentItem {
    public String name;
    public String text;
    /**
     * False by default, so an item stays hidden unless set.
     */
    public boolean visible;

    public String getText() {
        return text;
    }

    public boolean isVisible() {
        return visible;
    }
}
