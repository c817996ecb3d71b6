package sg.garvano.beemobile;

/**
 * The attribute sets the custom widgets read with obtainStyledAttributes, by widget name; indexes
 * follow the order of each set in res/values/attrs.xml.
 */
public final class StyleableAttrs {
    public static final int[] FundSourceSpinner = R.styleable.FundSourceSpinner;
    public static final int[] Numpad = R.styleable.Numpad;
    public static final int[] PinEditor = R.styleable.PinEditor;

    private StyleableAttrs() {
    }
}
