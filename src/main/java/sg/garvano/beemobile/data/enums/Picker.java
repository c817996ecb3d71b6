/*
 * Declares three picker kinds: phone, date and email.
 */
package sg.garvano.beemobile.data.enums;

public enum Picker {
    PHONE,
    DATE,
    EMAIL
}
