/*
 * Combines a label, a spinner and an error line in one vertical layout inflated from
 * labelled_spinner. The constructor reads the label text from XML. Items come either as strings,
 * which are wrapped in an ArrayAdapter, or through any SpinnerAdapter. Selection, error display
 * and the item listener all act on the inner spinner and text views.
 */
package sg.garvano.beemobile.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import sg.garvano.beemobile.R;

/**
 * A spinner with a label above it (the label attribute) and an error text below it.
 */
public class LabelledSpinner extends LinearLayout {
    private final TextView label;
    private final Spinner spinner;
    private final TextView error;

    /** Told when the user or the code chooses an item. */
    public interface OnItemChosenListener {
        void onItemChosen(View labelledSpinner, AdapterView<?> adapterView, View itemView, int position, long id);

        void onNothingChosen(View labelledSpinner, AdapterView<?> adapterView);
    }

    public LabelledSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Attaches the layout's views to this layout, so the findViewById calls that follow find
        // them here.
        inflate(context, R.layout.labelled_spinner, this);
        label = findViewById(R.id.label);
        spinner = findViewById(R.id.spinner);
        error = findViewById(R.id.error);
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LabelledSpinner);
        label.setText(attributes.getString(R.styleable.LabelledSpinner_label));
        // The styled attributes must be recycled once they have been read.
        attributes.recycle();
    }

    public void setItemsArray(List<String> items) {
        // The drop-down layout is used for the closed view too. Each call replaces the previous
        // adapter and its items.
        spinner.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_dropdown_item, items));
    }

    public void setCustomAdapter(SpinnerAdapter adapter) {
        spinner.setAdapter(adapter);
    }

    public void setItemsArray(int arrayId) {
        // Reads a string-array resource and reuses the list form.
        setItemsArray(Arrays.asList(getResources().getStringArray(arrayId)));
    }

    public void setSelection(int position) {
        spinner.setSelection(position);
    }

    public int getSelection() {
        // Gives AdapterView.INVALID_POSITION, which is -1, when nothing is selected.
        return spinner.getSelectedItemPosition();
    }

    public CharSequence getLabelText() {
        return label.getText();
    }

    /** Shows the error text, as TextInputLayout.setError does. */
    public void setErrorText(String text) {
        error.setText(text);
        setErrorEnabled(true);
    }

    public void setErrorEnabled(boolean enabled) {
        // Uses GONE rather than INVISIBLE, so a hidden error takes up no space.
        error.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setOnItemChosenListener(OnItemChosenListener listener) {
        // Replaces any earlier listener. Each callback passes this widget, so one listener can
        // serve several spinners and tell them apart.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemChosen(LabelledSpinner.this, parent, view, position, id);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                listener.onNothingChosen(LabelledSpinner.this, parent);
            }
        });
    }
}
