package sg.garvano.beemobile.data.model.beans;

import java.util.Map;

/**
 * A payment as sent to the server: amount and total as shown, the fund (a card token or the
 * balance entry), the card to save or the CVV where one is asked, and the parameters.
 */
public class PaymentRequest {
    /**
     * Kept as the shown strings, not as numbers.
     */
    public String amount;
    public String total;
    public long serviceId;
    public String fundToken;
    public String cardToken;
    /**
     * False by default, so a card is saved only when set.
     */
    public boolean saveCard;
    public String cvv;
    public String authToken;
    public Map<String, String> params;
}
