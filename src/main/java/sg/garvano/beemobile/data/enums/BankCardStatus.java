/*
 * Declares the three card states that BankCard keeps in its status field.
 */
package sg.garvano.beemobile.data.enums;

public enum BankCardStatus {
    VALID,
    INVALID,
    REPLACE
}
