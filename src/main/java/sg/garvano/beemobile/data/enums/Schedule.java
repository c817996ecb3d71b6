/*
 * Declares four schedule constants: none, daily, weekly and monthly.
 */
package sg.garvano.beemobile.data.enums;

public enum Schedule {
    NONE,
    DAILY,
    WEEKLY,
    MONTHLY
}
