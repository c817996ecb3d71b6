/*
 * A digit keypad, inflated from widget_numpad, that types into a target EditText by dispatching
 * key-down events to it, so the field handles each key as it would from a hardware keyboard. XML
 * attributes choose the target field, whether the dot key is shown, and whether the submit button
 * is shown and with which label. Pressing submit calls the OnSubmitListener if one was set and
 * never touches the field. The target can be replaced at any time with setEditText, which
 * PinEditor does whenever one of its groups gains focus. Only ACTION_DOWN events are sent; no
 * key-up follows.
 */
package sg.garvano.beemobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import sg.garvano.beemobile.R;

@SuppressWarnings("SpellCheckingInspection")
public class Numpad extends LinearLayout implements android.view.View.OnClickListener {

    /**
     * Called on each press of the submit key, with no arguments; the listener reads the field
     * itself if it needs the value.
     */
    public interface OnSubmitListener {
        void onSubmit();
    }

    /**
     * Receives every key press except submit, so it must be set, by the numpadEditText attribute
     * or setEditText, before any digit, dot or backspace key is pressed.
     */
    private EditText editText;

    private OnSubmitListener listener;

    private Button bnNumpadSubmit;

    private boolean enable_dot;

    private boolean enable_submit;

    /**
     * Applied to the button once during inflation; later changes through setSubmitText only change
     * the stored value.
     */
    private String submitText;

    private Context ctx;

    public Numpad(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.ctx = context;
        initViews(attrs);
    }

    private void initViews(AttributeSet attrs) {
        inflate(ctx, R.layout.widget_numpad, this);

        int attr;
        TypedArray a = ctx.obtainStyledAttributes(attrs, R.styleable.Numpad);
        // Only attributes that were set in XML are visited.
        for (int i = 0, N = a.getIndexCount(); i < N; ++i) {
            switch (attr = a.getIndex(i)) {
                case R.styleable.Numpad_numpadSubmitEnabled:
                    this.enable_submit = a.getBoolean(attr, false);
                    break;
                case R.styleable.Numpad_numpadEditText:
                    // findViewById searches this keypad's own subtree, so only a field inside the
                    // inflated layout is found here; otherwise editText stays null until
                    // setEditText is called.
                    editText = findViewById(a.getResourceId(attr, View.NO_ID));
                    break;
                case R.styleable.Numpad_numpadDotEnabled:
                    this.enable_dot = a.getBoolean(attr, false);
                    // A disabled dot becomes INVISIBLE rather than GONE, so it still takes its
                    // place in the layout.
                    findViewById(R.id.numpadDot).setVisibility(enable_dot ? VISIBLE : INVISIBLE);
                    break;
                case R.styleable.Numpad_numpadSubmitText:
                    submitText = a.getString(attr);
                    break;
            }
        }

        // Every key routes to the same onClick, which tells them apart by view id.
        findViewById(R.id.numpadZero).setOnClickListener(this);
        findViewById(R.id.numpadOne).setOnClickListener(this);
        findViewById(R.id.numpadTwo).setOnClickListener(this);
        findViewById(R.id.numpadThree).setOnClickListener(this);
        findViewById(R.id.numpadFour).setOnClickListener(this);
        findViewById(R.id.numpadFive).setOnClickListener(this);
        findViewById(R.id.numpadSix).setOnClickListener(this);
        findViewById(R.id.numpadSeven).setOnClickListener(this);
        findViewById(R.id.numpadEight).setOnClickListener(this);
        findViewById(R.id.numpadNine).setOnClickListener(this);
        findViewById(R.id.numpadBackspace).setOnClickListener(this);
        findViewById(R.id.numpadSubmit).setOnClickListener(this);
        findViewById(R.id.numpadDot).setOnClickListener(this);
        a.recycle();

        // Without numpadSubmitEnabled the button is GONE; with it, an absent or empty label keeps
        // the text from the layout.
        bnNumpadSubmit = findViewById(R.id.numpadSubmit);
        if (enable_submit) {
            bnNumpadSubmit.setVisibility(VISIBLE);
            if (submitText != null && submitText.length() > 0) {
                bnNumpadSubmit.setText(submitText);
            }
        } else {
            bnNumpadSubmit.setVisibility(GONE);
        }
    }

    @SuppressWarnings("unused")
    public Button getBnNumpadSubmit() {
        return bnNumpadSubmit;
    }

    public EditText getEditText() {
        return editText;
    }

    public OnSubmitListener getListener() {
        return listener;
    }

    public String getSubmitText() {
        return submitText;
    }

    @Override
    public void onClick(View v) {
        // Each digit key sends one key-down with its own code, for example the Five key sends
        // KEYCODE_5; backspace sends KEYCODE_DEL and the dot sends KEYCODE_PERIOD. Because
        // dispatchKeyEvent goes through the field's OnKeyListener first, PinEditor's group
        // navigation sees these presses too.
        switch (v.getId()) {
            case R.id.numpadBackspace:
                editText.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL)
                );
                break;
            case R.id.numpadDot:
                editText.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PERIOD)
                );
                break;
            case R.id.numpadEight:
                editText.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_8)
                );
                break;
            case R.id.numpadFive:
                editText.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_5)
                );
                break;
            case R.id.numpadFour:
                editText.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_4)
                );
                break;
            case R.id.numpadNine:
                editText.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_9)
                );
                break;
            case R.id.numpadOne:
                editText.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_1)
                );
                break;
            case R.id.numpadSeven:
                editText.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_7)
                );
                break;
            case R.id.numpadSix:
                editText.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_6)
                );
                break;
            // With no listener set, submit does nothing.
            case R.id.numpadSubmit:
                if (listener != null) {
                    listener.onSubmit();
                }
                break;
            case R.id.numpadThree:
                editText.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_3)
                );
                break;
            case R.id.numpadTwo:
                editText.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_2)
                );
                break;
            case R.id.numpadZero:
                editText.dispatchKeyEvent(
                        new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_0)
                );
                break;
        }
    }

    /**
     * Replaces only the stored reference; the new button gets no click listener, and the button in
     * the layout still calls onClick.
     */
    public void setBnNumpadSubmit(Button bnNumpadSubmit) {
        this.bnNumpadSubmit = bnNumpadSubmit;
    }

    /**
     * Later key presses go to the new field from the next click on.
     */
    public void setEditText(EditText editText) {
        this.editText = editText;
    }

    /**
     * Uses INVISIBLE like the XML attribute, so toggling the dot keeps its space in the layout.
     */
    @SuppressWarnings("unused")
    public void setEnable_dot(boolean enable_dot) {
        this.enable_dot = enable_dot;
        findViewById(R.id.numpadDot).setVisibility(enable_dot ? VISIBLE : INVISIBLE);
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the label only; the text already on the button is not changed.
     */
    public void setSubmitText(String submitText) {
        this.submitText = submitText;
    }
}
