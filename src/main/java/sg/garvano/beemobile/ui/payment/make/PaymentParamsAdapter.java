/*
 * Shows one text field per service parameter and keeps each parameter's value in step with its
 * field. Binding sets the hint, text and enabled state, then attaches the parameter; the holder's
 * text watcher writes each edit back into the attached parameter and rechecks its error. Errors
 * appear only for positions passed to markValidated, and setEditable rebinds every row to lock or
 * unlock the fields and contact buttons.
 */
package sg.garvano.beemobile.ui.payment.make;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.enums.Picker;
import sg.garvano.beemobile.data.model.beans.ServiceParamIn;
import sg.garvano.beemobile.utils.ValidationUtils;

/**
 * The service's parameters as fields: a value typed goes into its parameter; a validated field
 * shows its error; a phone field can be filled from the contacts.
 */
public class PaymentParamsAdapter extends RecyclerView.Adapter<PaymentParamsAdapter.Holder> {
    private final List<ServiceParamIn> items;
    /**
     * Positions whose fields show validation errors; nothing removes a position once added, so
     * later edits there keep being checked.
     */
    private final Set<Integer> validated = new HashSet<>();
    private boolean editable = true;
    private OnPickContactListener pickContactListener;

    /** Called with the field to fill and the row that asked. */
    public interface OnPickContactListener {
        void onPickContact(TextInputEditText field, View row);
    }

    public PaymentParamsAdapter(List<ServiceParamIn> items) {
        this.items = items;
    }

    public List<ServiceParamIn> getItems() {
        return items;
    }

    public void markValidated(int position) {
        validated.add(position);
        notifyItemChanged(position);
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
        notifyDataSetChanged();
    }

    public void setOnPickContactListener(OnPickContactListener listener) {
        pickContactListener = listener;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_param_in, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        ServiceParamIn param = items.get(position);
        // Detaching the parameter first stops the text watcher, fired by setText below, from
        // writing this row's text into the parameter the recycled holder showed before.
        holder.param = null;
        // Required parameters get the requiredMark string in front of their label.
        holder.layout.setHint((param.getProperties().isRequired() ? holder.itemView.getContext().getString(R.string.requiredMark) : "")
                + param.getProperties().getLabel());
        holder.field.setText(param.getValue());
        holder.field.setEnabled(editable);
        holder.param = param;
        showError(holder, position);
        // The contact button appears only on editable rows whose parameter uses the phone picker.
        holder.pickContact.setVisibility(editable && param.getProperties().getPicker() == Picker.PHONE ? View.VISIBLE : View.GONE);
        holder.pickContact.setOnClickListener(v -> pickContactListener.onPickContact(holder.field, holder.pickContact));
    }

    private void showError(Holder holder, int position) {
        // A position that is not marked always counts as valid, so its error is cleared; a marked
        // one is checked against the parameter's properties and current value.
        boolean valid = !validated.contains(position)
                || ValidationUtils.validateParam(holder.param.getProperties(), holder.param.getValue());
        holder.layout.setError(valid ? null : holder.itemView.getContext().getString(R.string.invalidValue));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class Holder extends RecyclerView.ViewHolder {
        final TextInputLayout layout;
        final TextInputEditText field;
        final View pickContact;
        /**
         * Null while the row is being bound, so the watcher ignores text changes in that window.
         */
        ServiceParamIn param;

        Holder(View view) {
            super(view);
            layout = view.findViewById(R.id.tilParam);
            field = view.findViewById(R.id.etParam);
            pickContact = view.findViewById(R.id.ivPickContact);
            field.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (param != null) {
                        param.setValue(s.toString());
                        // Rechecks the error at the holder's current adapter position; a holder
                        // that is not bound reports a position that is not in the validated set,
                        // so its error clears.
                        showError(Holder.this, getBindingAdapterPosition());
                    }
                }
            });
        }
    }
}
