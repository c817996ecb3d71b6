/*
 * Declares three notification kinds: saved payment, message and order.
 */
package sg.garvano.beemobile.data.enums;

public enum NotificationType {
    SAVED_PAYMENT,
    MESSAGE,
    ORDER
}
