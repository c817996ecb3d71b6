package sg.garvano.beemobile.utils;

import android.content.Context;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import sg.garvano.bee.customer.grpc.enums.PriceTypeEnum;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.model.beans.ServiceBean;
import sg.garvano.beemobile.data.model.beans.ServiceParamInProperties;

/**
 * Checks of what the payment screen takes: a parameter against its properties, an amount
 * against the service's price.
 */
public final class ValidationUtils {

    private ValidationUtils() {
    }

    /** A required parameter must be filled; a filled one must have the length its properties allow. */
    public static boolean validateParam(ServiceParamInProperties properties, String value) {
        // An empty or null value passes only when the parameter is optional. The length rules then
        // do not apply.
        if (value == null || value.isEmpty()) {
            return !properties.isRequired();
        }
        // A null bound means no limit. With min 3 and max 10, "12" fails and "123" passes.
        return (properties.getMinLength() == null || value.length() >= properties.getMinLength())
                && (properties.getMaxLength() == null || value.length() <= properties.getMaxLength());
    }

    /**
     * The amount must be a number, within the range of a RANGE service, one of the values of a
     * LIST service; the error shows on the layout when asked.
     */
    public static boolean validateAmount(Context context, ServiceBean service, TextInputLayout layout,
                                         TextInputEditText field, boolean showError) {
        // Surrounding spaces are trimmed before any check, so " 10 " counts as "10".
        String text = field.getText() == null ? "" : field.getText().toString().trim();
        String error = null;
        if (text.isEmpty()) {
            error = context.getString(R.string.amountRequired);
        } else if (!text.matches("\\d+(\\.\\d{1,2})?")) {
            error = context.getString(R.string.invalidValue);
        } else if (service.getPriceType() == PriceTypeEnum.PriceType.RANGE
                && (Double.parseDouble(text) < service.getMinAmount() || Double.parseDouble(text) > service.getMaxAmount())) {
            error = context.getString(R.string.amountOutOfRange, service.getMinAmount(), service.getMaxAmount());
        } else if (service.getPriceType() == PriceTypeEnum.PriceType.LIST && !service.getPriceValues().contains(text)) {
            error = context.getString(R.string.amountNotInList);
        }
        if (showError) {
            // Only the first failing check is reported. A null error clears any error shown
            // before.
            layout.setError(error);
        }
        return error == null;
    }
}
