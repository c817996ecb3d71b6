/*
 * A phone number field that draws a fixed prefix string before the typed digits and strips leading
 * zeros. onMeasure measures the prefix plus one space, and the padding getters widen the left
 * padding by that width so typed text starts after it. onDraw then paints the prefix in the
 * reserved gap.
 */
package sg.garvano.beemobile.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import sg.garvano.beemobile.App;
import sg.garvano.beemobile.R;

public class EgyptPhoneNumberEdit extends TextInputEditText {
    private Rect prefixBounds = new Rect();
    private String prefix = App.getInstance().getString(R.string.egyptPrefix);

    public EgyptPhoneNumberEdit(Context context, AttributeSet attrs) {
        super(context, attrs);

        addTextChangedListener(new LeadingZeroWatcher());
    }

    @Override
    public int getCompoundPaddingLeft() {
        // prefixBounds is filled in onMeasure, so before the first measure this adds nothing.
        return super.getCompoundPaddingLeft() + prefixBounds.width();
    }

    @Override
    public int getCompoundPaddingStart() {
        return super.getCompoundPaddingLeft() + prefixBounds.width();
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Drawn at the unwidened padding, which is where the reserved gap begins, on the text's
        // baseline and with the text's paint.
        canvas.drawText(prefix, super.getCompoundPaddingLeft(), getBaseline(), getPaint());
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        TextPaint textPaint = getPaint();
        textPaint.getTextBounds(prefix, 0, prefix.length(), prefixBounds);
        // Adds the width of one space so the prefix and the digits don't touch.
        prefixBounds.right += getPaint().measureText(" ");
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private class LeadingZeroWatcher implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String value = EgyptPhoneNumberEdit.this.getText().toString();
            // Each setText runs this watcher again, so zeros are removed one at a time: "007"
            // becomes "07" and then "7", and a lone "0" becomes empty.
            if (value.startsWith("0")) {
                if (value.length() == 1) {
                    EgyptPhoneNumberEdit.this.setText("");
                } else {
                    EgyptPhoneNumberEdit.this.setText(value.substring(1));
                }
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
