/*
 * Two registration kinds, each holding a byte code: 0 for STANDARD and 1 for SOCIAL. Only the
 * private type() method reads that code.
 */
package sg.garvano.beemobile.data.enums;

public enum RegistrationType {
    STANDARD((byte) 0),
    SOCIAL((byte) 1);
    
    private final byte type;

    RegistrationType(byte type) {
        this.type = type;
    }

    private byte type() {
        return this.type;
    }
}
