/*
 * Declares four constants, C, N, L and T, with ordinals 0 to 3.
 */
package sg.garvano.beemobile.data.enums;

public enum ServiceParamInType {
    C,
    N,
    L,
    T
}
