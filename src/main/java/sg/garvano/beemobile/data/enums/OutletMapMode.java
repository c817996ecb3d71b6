/*
 * Declares three mode constants: map, search and outlet.
 */
package sg.garvano.beemobile.data.enums;

public enum OutletMapMode {
    MAP,
    SEARCH,
    OUTLET
}
