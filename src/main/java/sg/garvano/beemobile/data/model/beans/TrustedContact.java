package sg.garvano.beemobile.data.model.beans;

/**
 * The user's trusted contact as the server keeps it: its number, whether it was activated and when.
 */
public class TrustedContact {
    public String number;
    public boolean activated;
    /**
     * The server's string as received; nothing here parses it.
     */
    public String date;
}
