package sg.garvano.beemobile.data.model.beans;

import java.math.BigDecimal;
import java.util.List;

/**
 * What the server tells of a service beyond the catalogue: the parameters to fill and its
 * commission rule (a percent of the amount, and a fee added for a card).
 */
public class ServiceDetails {
    public List<ServiceParamIn> params;
    /**
     * A percent: 2 on an amount of 100, plus cardFee 3, gives 5 by card.
     */
    public BigDecimal commissionRate;
    public BigDecimal cardFee;
}
