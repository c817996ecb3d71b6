/*
 * Builds a PIN entry row from XML attributes: the PIN is split into groups, each a RelativeLayout
 * stacking a disabled placeholder EditText under an input EditText, with optional separator text
 * views between groups. Only groups overlapping the selection range from selectionStart up to
 * selectionEnd take input; the others are disabled, and a group cut by the range accepts only its
 * covered positions. PinTextWatcher, KeyNavigationListener and FocusSelectListener share the
 * inputs, placeholders and filled arrays to move focus forward on a full group and back on a
 * delete at its start, redraw the masked placeholder, point an attached Numpad at the focused
 * group, and enable the submit view once every selected group is full. Pasting into the first
 * group, or calling setPin, spreads a whole PIN over the enabled groups; a wrong length reaches
 * OnErrorListener on paste and is thrown from setPin.
 */
package sg.garvano.beemobile.ui.widget;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Arrays;

import sg.garvano.beemobile.R;

@SuppressWarnings({"unused", "WeakerAccess", "SameParameterValue", "unchecked", "SpellCheckingInspection"})
public class PinEditor extends LinearLayout {

    // Receives the message of a rejected paste; a direct setPin call throws instead of calling
    // this.
    public interface OnErrorListener {
        void onError(String msg);
    }

    // The message is the incorrectPinValue string resource formatted with the value after
    // whitespace and separators were removed.
    private class IncorrectPinException extends RuntimeException {
        public IncorrectPinException(final String value) {
            super(PinEditor.this.context.getString(R.string.incorrectPinValue, value));
        }
    }

    // Acts only on key-down; any other action returns false, so the field's default handling runs.
    private class KeyNavigationListener implements View.OnKeyListener {
        private int keyIndex;

        KeyNavigationListener(int index) {
            this.keyIndex = index;
        }

        @Override
        public boolean onKey(View view, int keyCode, KeyEvent event) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                if (keyCode == KeyEvent.KEYCODE_DEL) {
                    // Delete at the start of a group moves focus back only when an earlier group
                    // exists and is enabled; otherwise the event falls through to the field's own
                    // delete.
                    if (((EditText) view).getSelectionStart() == 0 && keyIndex > 0 && inputs[keyIndex - 1].isEnabled()) {

                        //drop the last character of the previous group when it holds more than one
                        EditText previous = inputs[keyIndex - 1];
                        if (previous.getText().length() > 1) {
                            previous.setText(previous.getText().toString()
                                    .substring(0, previous.getText().length() - 1));
                        }

                        // Returning true consumes the delete, so the current group keeps its text;
                        // a previous group holding a single character is left unchanged.
                        inputs[keyIndex - 1].requestFocus();
                        return true;
                    }
                } else {
                    //if not the last input element
                    if (keyIndex < groupCount - 1 && inputs[keyIndex + 1].isEnabled()
                            //and current view is full
                            && ((EditText) view).getText().length() == maxLengthFor(keyIndex)) {
                        // Focus moves on and true consumes the key, so a key pressed on a full
                        // group is not typed into either group.
                        inputs[keyIndex + 1].requestFocus();
                        return true;
                    }
                }

                return false;
            }
            return false;
        }
    }

    // maxLength is fixed when the watcher is made, from maxLengthFor, so it must be built after
    // the selection range is final.
    private class PinTextWatcher implements android.text.TextWatcher {
        private int index;
        private int maxLength;

        PinTextWatcher(int index, int maxLength) {
            this.index = index;
            this.maxLength = maxLength;
        }

        @Override
        public void afterTextChanged(Editable editable) {
            int length = editable.length();
            // Exactly maxLength marks the group full and hands focus to the next enabled group;
            // any shorter length clears the flag.
            if (length == this.maxLength) {
                filled[this.index] = true;

                if (this.index < groupCount - 1 && inputs[this.index + 1].isEnabled()) {
                    inputs[this.index + 1].requestFocus();
                }
            } else {
                filled[this.index] = false;
            }

            // Submit state is recomputed on every edit, including the edits made by setPin and
            // clearInputs.
            updateSubmitState();

            // An empty group restores the full placeholder.
            if (length == 0) {
                placeholders[index].setText(placeholderFor(index));
            } else {
                // The shown text is the mask for positions before selectionStart, then the typed
                // digits, then the rest of the placeholder, cut to placeholder length. With
                // groupSize 4, selectionStart 1, mask '*' and typed '5', txt is '*' + '5' + '***'
                // = '*5***', cut to '*5**'.
                String txt = groupMaskOf(this.index)
                        + editable.toString()
                        + placeholderFor(this.index).substring(length);
                String masked = txt.substring(0, placeholderFor(this.index).length());
                placeholders[this.index].setText(masked);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }
    }

    // Moves the cursor to the end of the focused group so typing appends, and retargets an
    // attached Numpad to that group.
    private class FocusSelectListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v instanceof EditText && hasFocus) {
                EditText editText = (EditText) v;
                editText.setSelection(editText.getText().length());
                if (numpad != null) {
                    numpad.setEditText(editText);
                }
            }
        }
    }

    //it would be null in case of no submit
    private View submitView;

    //it would be null unless a numpad is attached
    private Numpad numpad;

    //pin length
    private int pinLength;

    //separator between pin blocks, if none it's null
    private String separator;
    //number of blocks
    private int groupCount;
    //group size
    private int groupSize;
    //selection start
    private int selectionStart;
    //selection end
    private int selectionEnd;
    //pin blocks' text size
    private float textSize;
    //margin on both sides of the separator
    private int separatorMargin;

    //mask symbol
    private char mask = ' ';

    //placeholders as texts for each enabled block
    private EditText[] placeholders;
    //input text for each enabled block
    private EditText[] inputs;
    //full flag for each block
    private boolean filled[];

    // attrs is read only once, in initViews; context is also used to build every child view.
    private Context context;
    private AttributeSet attrs;

    //event listener
    private OnErrorListener listener;

    // Groups, sizes and the selection range are fixed here, since every child view is built from
    // attrs during construction.
    public PinEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.attrs = attrs;

        initViews();
    }

    // Returns the mask repeated once for each position of group i that lies before selectionStart,
    // and only when selectionStart falls strictly inside the group; with groupSize 4 and
    // selectionStart 6, group 1 gives 6 - 4 = 2 mask chars and group 0 gives none.
    private String groupMaskWith(final int i, char mask) {

        int skipped = 0;
        if (this.selectionStart > (this.groupSize * i) && this.selectionStart < (this.groupSize * (i + 1))) {
            skipped = (this.selectionStart - (this.groupSize * i));
        }

        return repeatChar(skipped, mask);
    }

    private String groupMaskOf(final int i) {
        return groupMaskWith(i, this.mask);
    }

    // Submit is enabled only when no enabled group touching the selection range is still unfilled.
    // The bounds are inclusive, so a group ending exactly at selectionStart also matches, but
    // initViews disabled such a group and the isEnabled check skips it.
    private void updateSubmitState() {
        boolean state = true;
        for (int i = 0; i < groupCount; i++) {
            if ((((i + 1) * groupSize >= selectionStart) && (i * groupSize <= selectionEnd))
                    && !filled[i]
                    && inputs[i].isEnabled()) {
                state = false;
                break;
            }
        }
        // Without a submit view there is nothing to enable.
        if (submitView != null) {
            submitView.setEnabled(state);
        }
    }

    private String maskWith(final int length, final char mask) {
        return repeatChar(length, mask);
    }

    // The 'M' text is used only for measuring in setGroupWidth, so each group is sized for that
    // many 'M' glyphs whatever is typed.
    private String maskOf(final int length) {
        return repeatChar(length, 'M');
    }

    // Editable length of group i, counting only positions inside the selection. With groupSize 4,
    // selectionStart 1 and selectionEnd 6 in an 8-digit PIN, group 0 gives 4 - 1 = 3 and group 1
    // gives 6 - 4 = 2.
    private int maxLengthFor(final int index) {
        int start = 0;
        if (this.selectionStart > (this.groupSize * index) && this.selectionStart < (this.groupSize * (index + 1))) {
            start = this.selectionStart - (this.groupSize * index);
        }

        // Because selectionEnd defaults to pinLength, a shorter last group is also capped here: a
        // 10-digit PIN in groups of 4 gives group 2 a limit of 10 - 8 = 2.
        int end = this.groupSize;
        if (this.selectionEnd > (this.groupSize * index) && this.selectionEnd < (this.groupSize * (index + 1))) {
            end = this.selectionEnd - (this.groupSize * index);
        }

        return end - start;
    }

    // Sizes the input to the width of its editable positions measured in 'M' plus padding, and
    // shifts it right by the width of the positions before selectionStart, so it sits over the
    // matching part of the placeholder, which is sized for the full group.
    private void setGroupWidth(int i) {

        Rect bounds = new Rect();
        EditText input = inputs[i];
        Paint textPaint = input.getPaint();

        int skipped = 0;
        if (this.selectionStart > (this.groupSize * i) && this.selectionStart < (this.groupSize * (i + 1))) {
            skipped = (this.selectionStart - (this.groupSize * i));
        }

        int end = this.groupSize;
        if (this.selectionEnd > (this.groupSize * i) && this.selectionEnd < (this.groupSize * (i + 1))) {
            end = this.selectionEnd - (this.groupSize * i);
        }

        String maskText = maskOf(end - skipped);
        textPaint.getTextBounds(maskText, 0, maskText.length(), bounds);
        LayoutParams inputLp = new LayoutParams(
                bounds.width() + input.getPaddingLeft() + input.getPaddingRight(),
                LayoutParams.WRAP_CONTENT);

        // Only a group cut by selectionStart gets a left margin; skipped 1 gives a margin one 'M'
        // wide.
        if (skipped > 0) {
            String beforeText = maskOf(skipped);
            textPaint.getTextBounds(beforeText, 0, beforeText.length(), bounds);
            inputLp.setMargins(bounds.width(), 0, 0, 0);
        }

        input.setLayoutParams(inputLp);

        EditText placeholder = placeholders[i];
        textPaint = placeholder.getPaint();
        String placeholderText = maskOf(groupSize);
        textPaint.getTextBounds(placeholderText, 0, placeholderText.length(), bounds);

        LayoutParams placeholderLp = new LayoutParams(
                bounds.width() + placeholder.getPaddingLeft() + placeholder.getPaddingRight(),
                LayoutParams.WRAP_CONTENT);
        placeholder.setLayoutParams(placeholderLp);
    }

    // A length of 0 gives an empty string.
    private String repeatChar(final int length, final char character) {
        char[] result = new char[length];
        Arrays.fill(result, character);
        return new String(result);
    }

    private void initViews() {

        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        int attr;
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PinEditor);

        // Only attributes set in XML are visited; the others keep the field defaults of 0, null
        // and a blank mask.
        for (int i = 0, N = a.getIndexCount(); i < N; ++i) {
            switch (attr = a.getIndex(i)) {
                case R.styleable.PinEditor_pinSeparator:
                    this.separator = a.getString(attr);
                    break;
                case R.styleable.PinEditor_pinSeparatorMargin:
                    this.separatorMargin = a.getDimensionPixelSize(attr, 0);
                    break;
                case R.styleable.PinEditor_pinSelectionEnd:
                    this.selectionEnd = a.getInt(attr, 0);
                    break;
                case R.styleable.PinEditor_pinSelectionStart:
                    this.selectionStart = a.getInt(attr, 0);
                    break;

                case R.styleable.PinEditor_pinNumeric:
                    a.getBoolean(attr, false);
                    break;
                case R.styleable.PinEditor_pinSubmitView:
                    submitView = findViewById(a.getResourceId(attr, View.NO_ID));
                    if (submitView != null) {
                        submitView.setEnabled(false);
                    }
                    break;
                case R.styleable.PinEditor_pinGroupSize:
                    this.groupSize = a.getInt(attr, 0);
                    break;
                case R.styleable.PinEditor_pinGroupCount:
                    this.groupCount = a.getInt(attr, 0);
                    break;
                case R.styleable.PinEditor_pinLength:
                    this.pinLength = a.getInt(attr, 0);
                    break;

                case R.styleable.PinEditor_pinMask:
                    // Only the first character of the string is used as the mask.
                    this.mask = a.getString(attr).charAt(0);
                    break;

                case R.styleable.PinEditor_pinTextSize:
                    this.textSize = a.getDimension(attr, 0);
                    break;
            }
        }
        a.recycle();

        // groupCount wins when both are set, and the derived value is rounded up: pinLength 10
        // with groupCount 3 gives groupSize (10 + 2) / 3 = 4, and with groupSize 4 gives
        // groupCount (10 + 3) / 4 = 3. With neither set, groupCount stays 0 and no groups are
        // built.
        if (this.groupCount > 0) {
            this.groupSize = (pinLength + groupCount - 1) / groupCount;
        } else if (this.groupSize > 0) {
            this.groupCount = (pinLength + groupSize - 1) / groupSize;
        }

        // The three arrays are indexed by group and shared with the listeners.
        this.placeholders = new EditText[this.groupCount];
        this.inputs = new EditText[this.groupCount];
        this.filled = new boolean[this.groupCount];

        // One LayoutParams object is given to every placeholder at first; setGroupWidth then
        // replaces it with a separate one for each.
        RelativeLayout.LayoutParams placeholderLp = new RelativeLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        placeholderLp.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

        LinearLayout.LayoutParams rlLp = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);

        // An unset selectionEnd means the range runs to the end of the PIN; selectionStart already
        // defaults to 0.
        if (this.selectionEnd == 0) {
            this.selectionEnd = pinLength;
        }

        for (int i = 0; i < this.groupCount; i++) {

            RelativeLayout layout = new RelativeLayout(this.context);
            addView(layout, rlLp);

            this.placeholders[i] = new EditText(this.context);
            this.placeholders[i].setEnabled(false);
            this.placeholders[i].setFocusable(false);
            this.placeholders[i].setLayoutParams(placeholderLp);
            if (this.textSize != 0) {
                this.placeholders[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            }
            this.placeholders[i].setMaxLines(1);
            this.placeholders[i].setSingleLine(true);
            // With the default blank mask the placeholders start empty.
            if (this.mask != ' ') {
                this.placeholders[i].setText(this.placeholderFor(i));
            }

            if (i == 0) {
                // Only the first group handles paste, and it takes in the whole PIN. Returning
                // false keeps the default paste from running as well; other actions run as usual.
                this.inputs[0] = new AppCompatEditText(this.context) {
                    @Override
                    public boolean onTextContextMenuItem(int id) {
                        if (id == android.R.id.paste) {
                            try {
                                pasteFromClipboard();
                            } catch (IncorrectPinException ipex) {
                                if (listener != null) {
                                    listener.onError(ipex.getMessage());
                                }
                            }
                            return false;
                        }
                        return super.onTextContextMenuItem(id);
                    }
                };
            } else {
                this.inputs[i] = new EditText(this.context);
            }
            if (this.textSize != 0) {
                this.inputs[i].setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
            }

            // A group wholly before selectionStart, or starting at or after selectionEnd, is
            // disabled and gets no listeners or filter; with groupSize 4, selectionStart 4
            // disables group 0.
            if ((this.groupSize * (i + 1) <= this.selectionStart)
                    || (this.groupSize * i >= this.selectionEnd)) {
                this.inputs[i].setEnabled(false);
            } else {
                this.inputs[i].setRawInputType(InputType.TYPE_NULL);
                this.inputs[i].setTextIsSelectable(true);
                this.inputs[i].setMaxLines(1);
                this.inputs[i].setSingleLine(true);
                this.inputs[i].setOnFocusChangeListener(new FocusSelectListener());
                this.inputs[i].addTextChangedListener(new PinTextWatcher(i, maxLengthFor(i)));
                this.inputs[i].setOnKeyListener(new KeyNavigationListener(i));

                // The filter and the watcher both use maxLengthFor(i), so a group never holds more
                // than its editable positions, and reaching that count is what marks it filled.
                InputFilter filter = new InputFilter.LengthFilter(maxLengthFor(i));
                this.inputs[i].setFilters(new InputFilter[]{filter});
            }

            // Disabled groups are sized too, so every group keeps its place in the row.
            setGroupWidth(i);

            // The placeholder is added first so the input is drawn on top of it.
            layout.addView(this.placeholders[i]);
            layout.addView(this.inputs[i]);
            this.filled[i] = false;

            // Separators go only between groups, never after the last one.
            if (this.separator != null && this.separator.length() != 0 && i < this.groupCount - 1) {
                TextView sep = new TextView(this.context);
                sep.setText(this.separator);
                if (this.textSize != 0) {
                    sep.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.textSize);
                }
                if (this.separatorMargin > 0) {
                    LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    lp.setMargins(this.separatorMargin, 0, this.separatorMargin, 0);
                    addView(sep, lp);
                } else {
                    addView(sep);
                }
            }
        }
    }

    private String placeholderWith(final int index, final char fill) {
        int length;
        // The last group takes the shorter tail, e.g. 2 of a 10-digit PIN in 3 groups of 4.
        if (index == this.groupCount - 1) {
            length = this.pinLength - (this.groupSize * (this.groupCount - 1));
        } else {
            length = this.groupSize;
        }
        return maskWith(length, fill);
    }

    private String placeholderFor(final int index) {
        return placeholderWith(index, this.mask);
    }

    private void pasteFromClipboard() {
        ClipboardManager cbm = (ClipboardManager) this.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Takes the text of the first clip item only; an empty clipboard or one without text
        // pastes nothing.
        ClipData clip = cbm.getPrimaryClip();
        if (clip == null || clip.getItemAt(0).getText() == null) {
            return;
        }
        String pastedText = clip.getItemAt(0).getText().toString();
        // A wrong length throws IncorrectPinException, which the paste handler of group 0 catches.
        setPin(pastedText);
    }

    // Returns the first enabled group, or null when every group is disabled or none exist.
    public EditText getFirstGroup() {
        for (int i = 0; i < this.groupCount; i++) {
            if (inputs[i].isEnabled()) {
                return inputs[i];
            }
        }
        return null;
    }

    public OnErrorListener getListener() {
        return listener;
    }

    public Numpad getNumpad() {
        return numpad;
    }

    // Joins the text of every group in order; while groups are unfilled the result is shorter than
    // pinLength.
    public String getPin() {
        StringBuilder builder = new StringBuilder();
        for (EditText et : this.inputs) {
            builder.append(et.getText().toString());
        }
        return builder.toString();
    }

    public View getSubmitView() {
        return this.submitView;
    }

    // Each clear runs the watchers of the enabled groups, which restore the placeholders, clear
    // the filled flags and disable submit while any group is editable.
    public void clearInputs(){
        for(EditText edittext : this.inputs){
            edittext.setText("");
        }
    }

    public void setListener(OnErrorListener listener) {
        this.listener = listener;
    }

    public void setNumpad(Numpad numpad) {
        this.numpad = numpad;
    }

    public void setPin(String value) {
        // Whitespace and the separator are removed first, so pasted "12 34" or "12-34" becomes
        // "1234". The separator is taken as it is, not as a regular expression.
        value = value.replaceAll("\\s+", "");
        if (this.separator != null && this.separator.length() > 0) {
            value = value.replace(this.separator, "");
        }
        // After cleaning, the value must be exactly pinLength characters; an empty value is
        // rejected too.
        if (value.length() <= 0 || value.length() != this.pinLength) {
            throw new IncorrectPinException(value);
        }

        int i = 0;
        // Digits are spread in order over the enabled groups, each taking up to its own length;
        // a disabled group is passed over.
        while (value.length() > 0 && i < this.groupCount) {
            if (this.inputs[i].isEnabled()) {
                // Each setText runs the group's watcher, so filling a group also moves focus on.
                // With pinLength 8 and two groups of 4, '12345678' puts '1234' in group 0, and
                // group 1 takes all of '5678', which empties the value and ends the loop.
                this.inputs[i].setText(value.substring(0, value.length() > maxLengthFor(i) ? maxLengthFor(i) : value.length()));
                if (value.length() > maxLengthFor(i)) {
                    value = value.substring(maxLengthFor(i));
                    i++;
                } else {
                    value = value.substring(value.length());
                }
            } else {
                i++;
            }
        }
    }

    // Replaces the view that updateSubmitState enables; its enabled state is set only on the next
    // edit.
    public void setSubmitView(View submitView) {
        this.submitView = submitView;
    }

}
