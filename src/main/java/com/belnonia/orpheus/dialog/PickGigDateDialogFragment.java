/*
 * Shows a date picker that starts at a given epoch time. When the positive button is pressed, it
 * posts a PickGigDateEvent with the chosen day on the injected EventBus. The fragment's arguments
 * bundle holds the starting time and the picked year, month and day: onDateSet writes the picked
 * fields and the overridden onClick reads them back straight after. Injection in onAttach must
 * have happened before that click, since the event bus is used only there.
 */
package com.belnonia.orpheus.dialog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.event.PickGigDateEvent;

import java.util.Calendar;

import org.greenrobot.eventbus.EventBus;

public class PickGigDateDialogFragment extends DialogFragment
        implements DatePickerDialog.OnDateSetListener {

    /**
     * Keys into the arguments bundle, which serves as this fragment's mutable state.
     */
    @NonNull
    private static final String GIG_DATE = "Gig Date";

    @NonNull
    private static final String YEAR = "Year";

    @NonNull
    private static final String MONTH_OF_YEAR = "Month Of Year";

    @NonNull
    private static final String DAY_OF_MONTH = "Day Of Month";

    @NonNull
    protected EventBus eventBus;

    public PickGigDateDialogFragment() {
    }

    @NonNull
    public static PickGigDateDialogFragment newInstance(@Nullable Long currentGigDate) {
        PickGigDateDialogFragment fragment = new PickGigDateDialogFragment();
        Bundle args = new Bundle();
        if (currentGigDate == null) {
            currentGigDate = System.currentTimeMillis();
        }
        args.putLong(GIG_DATE, currentGigDate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        OrpheusApplication.getInstance().getNetComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getArguments().getLong(GIG_DATE));
        return new DatePickerDialog(
                getActivity(),
                this,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH)) {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // super.onClick runs first so that, for the positive button, the date has already
                // gone through onDateSet into the bundle before the reads below; any other button
                // returns without posting.
                super.onClick(dialog, which);
                if (which != BUTTON_POSITIVE) {
                    return;
                }
                int year = getArguments().getInt(YEAR);
                int monthOfYear = getArguments().getInt(MONTH_OF_YEAR);
                int dayOfMonth = getArguments().getInt(DAY_OF_MONTH);

                calendar.set(Calendar.YEAR, year);
                // Months are zero-based in both DatePicker and Calendar, so March arrives as 2 and
                // is set as 2 unchanged.
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                // Only year, month and day are replaced. The time of day stays that of the date
                // the dialog opened on.
                Long epochTime = calendar.getTime().getTime();
                eventBus.post(new PickGigDateEvent(epochTime));

                dialog.dismiss();
            }
        };
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // Values written to the arguments bundle stay with the fragment if it is recreated.
        getArguments().putInt(YEAR, year);
        getArguments().putInt(MONTH_OF_YEAR, monthOfYear);
        getArguments().putInt(DAY_OF_MONTH, dayOfMonth);
    }
}
