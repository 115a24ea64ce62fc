/*
 * Shows one dialog for both creating and editing a set list, with a name field and a gig date. The
 * arguments bundle serves as live working state. NAME is updated on every edit and GIG_DATE when a
 * date is picked, and the save button reads both from there. Picking a date opens
 * PickGigDateDialogFragment, and its result comes back as a PickGigDateEvent while this fragment
 * is resumed. Saving a non-empty name posts a CreateEditSetListEvent whose set list is null in
 * create mode.
 */
package com.belnonia.orpheus.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.belnonia.orpheus.R;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.db.gen.SetList;
import com.belnonia.orpheus.event.CreateEditSetListEvent;
import com.belnonia.orpheus.event.PickGigDateEvent;
import com.belnonia.orpheus.ui.TextViewPlus;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CreateEditSetListDialogFragment extends DialogFragment {
    @NonNull
    public static final String TAG = "CREATE_SET_LIST";

    @NonNull
    private static final String ID = "ID";

    @NonNull
    private static final String TITLE = "Title";

    @NonNull
    private static final String NAME = "Name";

    @NonNull
    private static final String GIG_DATE = "GigDate";

    protected DaoSession session;

    protected EventBus eventBus;

    /**
     * A null set list means create mode, with no ID key stored; otherwise the title switches to
     * edit and the id is stored so the set list can be reloaded from the database.
     */
    public static CreateEditSetListDialogFragment newInstance(@Nullable final SetList setList) {
        final CreateEditSetListDialogFragment fragment = new CreateEditSetListDialogFragment();

        final Bundle arguments = new Bundle();
        if (setList == null) {
            arguments.putString(TITLE, "Create Set List");
        } else {
            arguments.putString(TITLE, "Edit Set List");
            arguments.putLong(ID, setList.getId());
        }

        fragment.setArguments(arguments);

        return fragment;
    }

    public CreateEditSetListDialogFragment() {
    }

    @Override
    public void onAttach(final Context context) {
        OrpheusApplication.getInstance().getNetComponent().inject(this);

        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(@Nullable final Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(getActivity());

        final long id;
        // An absent ID key reads as -1, which selects create mode; with no arguments at all the id
        // falls back to 0, which goes through the database load.
        if (getArguments() != null) {
            id = getArguments().getLong(ID, -1);
        } else {
            id = 0;
        }

        final SetList setList;
        if (id != -1) {
            setList = session.getSetListDao().load(id);
        } else {
            setList = null;
        }

        dialog.setTitle(getArguments().getString(TITLE));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_create_edit_sets);

        final EditText name = dialog.findViewById(R.id.name);
        name.setTypeface(Typeface.createFromAsset(getActivity().getApplicationContext().getAssets(),"fonts/Poppins-Regular.ttf"));
        // setText runs before the watcher is attached, so NAME is seeded explicitly; this lets an
        // edit be saved unchanged without typing.
        if (setList != null) {
            name.setText(setList.getName());
            getArguments().putString(NAME, setList.getName());
        }

        name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (getArguments() != null) {
                    getArguments().putString(NAME, s.toString());
                }
            }
        });

        final TextViewPlus date = dialog.findViewById(R.id.date);
        final long gigDate;
        // The date comes from saved state first, then the existing set list, then the current
        // time.
        if (savedInstanceState != null && savedInstanceState.containsKey(GIG_DATE)) {
            gigDate = savedInstanceState.getLong(GIG_DATE);
        } else if (setList != null) {
            gigDate = setList.getGigDate();
        } else {
            gigDate = System.currentTimeMillis();
        }

        getArguments().putLong(GIG_DATE, gigDate);
        // Shown in the device's locale short date format.
        date.setText(DateFormat.getDateFormat(getActivity()).format(gigDate));

        final ImageButton pickDate = dialog.findViewById(R.id.pick_gig_date);

        final View.OnClickListener onClickListener = view -> {
            // The picker opens on the date currently held in the arguments, so a previously picked
            // date is kept.
            final DialogFragment pickGigDate = PickGigDateDialogFragment.newInstance(getArguments().getLong(GIG_DATE));
            if (getFragmentManager() != null) {
                pickGigDate.show(getFragmentManager(), TAG);
            }
        };

        date.setOnClickListener(onClickListener);
        pickDate.setOnClickListener(onClickListener);

        final TextViewPlus cancel = dialog.findViewById(R.id.cancel);
        cancel.setOnClickListener(view -> dialog.dismiss());

        final TextViewPlus save = dialog.findViewById(R.id.save);
        // An empty or missing name blocks saving with a toast and keeps the dialog open.
        save.setOnClickListener(view -> {
            final String currentName = getArguments().getString(NAME);

            if (currentName == null || currentName.isEmpty()) {
                Toast.makeText(getActivity(), R.string.name_is_a_required_field, Toast.LENGTH_SHORT).show();
                return;
            }

            final Long currentGigDate = getArguments().getLong(GIG_DATE);

            // A null setList tells the receiver to create a new list; otherwise that list is
            // edited with the new name and date.
            eventBus.post(new CreateEditSetListEvent(setList, currentName, currentGigDate));
            dialog.dismiss();
        });

        return dialog;
    }

    @Subscribe
    public void onGigDatePicked(@NonNull final PickGigDateEvent event) {
        final TextViewPlus date = getDialog().findViewById(R.id.date);
        date.setText(DateFormat.getDateFormat(getActivity()).format(event.getGigDate()));

        if (getArguments() != null) {
            getArguments().putLong(GIG_DATE, event.getGigDate());
        }
    }

    @Override
    public void onPause() {
        eventBus.unregister(this);

        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        eventBus.register(this);
    }

    /**
     * Copies the working name and date into outState, so onCreateDialog can restore the picked
     * date after recreation.
     */
    @Override
    public void onSaveInstanceState(final Bundle outState) {
        super.onSaveInstanceState(outState);

        if (getArguments() != null) {
            outState.putString(NAME, getArguments().getString(NAME));
        }

        outState.putLong(GIG_DATE, getArguments().getLong(GIG_DATE));
    }
}
