package sg.garvano.beemobile.data.enums;

public enum RegistrationType {
    /**
     * Each constant carries a fixed byte code, 0 or 1.
     */
    STANDARD((byte) 0),
    SOCIAL((byte) 1);
    
    private final byte type;

    RegistrationType(byte b) {
        this.type = b;
    }

    private byte type() {
        return this.type;
    }
}
