/*
 * Edits a saved payment's repeat schedule in a dialog. The payment comes from the arguments; its
 * schedule number selects the type spinner, whose choice shows the day spinner for weekly or
 * monthly schedules and fills it from the weeks or month array. Pressing OK writes the type, day
 * and time into that payment and passes it to the listener; cancelling changes nothing.
 */
package sg.garvano.beemobile.ui.payment.make;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import sg.garvano.bee.customer.grpc.SchedulerType;
import sg.garvano.beemobile.R;
import sg.garvano.beemobile.data.local.room.entities.Payment;

/**
 * Chooses when a saved payment repeats: never, daily, weekly on a day of the week or monthly on
 * a day of the month (day indexes the weeks or month array), at a time; hands the payment back.
 */
public class SchedulePaymentDialog extends DialogFragment {
    private OnScheduleSelected onScheduleSelected;

    /** Called with the payment carrying the chosen schedule. */
    public interface OnScheduleSelected {
        void onScheduleSelected(Payment payment);
    }

    public void setOnScheduleSelected(OnScheduleSelected listener) {
        onScheduleSelected = listener;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Payment payment = (Payment) requireArguments().getSerializable("payment");
        View view = getLayoutInflater().inflate(R.layout.dialog_schedule_payment, null);
        Spinner type = view.findViewById(R.id.spScheduleType);
        Spinner day = view.findViewById(R.id.spDay);
        EditText time = view.findViewById(R.id.etTime);
        type.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.scheduleTypes)));
        // Type spinner positions follow the scheduleTypes array and are read as SchedulerType
        // numbers both here and on OK.
        type.setSelection(payment.getSchedule().getNumber());
        type.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View item, int position, long id) {
                // forNumber turns the position into a schedule type; only WEEKLY and MONTHLY have
                // days.
                SchedulerType schedule = SchedulerType.forNumber(position);
                day.setVisibility(schedule == SchedulerType.WEEKLY || schedule == SchedulerType.MONTHLY ? View.VISIBLE : View.GONE);
                if (day.getVisibility() == View.VISIBLE) {
                    day.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_item,
                            getResources().getStringArray(schedule == SchedulerType.WEEKLY ? R.array.weeks : R.array.month)));
                    // The stored day is restored only when the chosen type is the payment's own;
                    // switching type starts at the first entry.
                    day.setSelection(schedule == payment.getSchedule() ? payment.getDay() : 0);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // A payment without a time starts at 09:00.
        time.setText(payment.getTime() != null ? payment.getTime() : "09:00");
        return new AlertDialog.Builder(requireContext())
                .setTitle(R.string.schedulePayment)
                .setView(view)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    payment.setSchedule(SchedulerType.forNumber(type.getSelectedItemPosition()));
                    // A day spinner that never got an adapter reports -1, which is saved as 0.
                    payment.setDay((short) Math.max(day.getSelectedItemPosition(), 0));
                    payment.setTime(time.getText().toString());
                    // The same payment object from the arguments is handed back, now carrying the
                    // new values.
                    onScheduleSelected.onScheduleSelected(payment);
                })
                .setNegativeButton(R.string.cancel, null)
                .create();
    }
}
