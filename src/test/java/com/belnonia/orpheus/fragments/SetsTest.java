/*
 * Drives the set lists screen, opened at drawer position 2 with the "SETS" tag. Setup keeps the
 * ActivityController so a test can recreate the activity, and list is the screen's ListView, whose
 * adapter items are SetList rows. The helpers open the create dialog from the add_item menu entry,
 * type a name, and drive the date picker with a chosen button. Tests cover empty-name refusal, the
 * picked date, the upgrade prompt for a second list, drag reorder, delete with confirmation,
 * opening a list, and a date that outlives recreation.
 */
package com.belnonia.orpheus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.belnonia.orpheus.Constants;
import com.belnonia.orpheus.MainScreen;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.activities.OrpheusCoreActivity;
import com.belnonia.orpheus.db.gen.SetList;
import com.belnonia.orpheus.sharedp.SharedP;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/**
 * Set lists: create one with a name and a picked gig date, the free limit, reorder by drag,
 * delete, open.
 */
@RunWith(RobolectricTestRunner.class)
public class SetsTest {

    /**
     * Kept so pickedDateOutlivesRecreate can call recreate; activity must then be replaced with
     * the new instance.
     */
    private ActivityController<OrpheusCoreActivity> main;
    private OrpheusCoreActivity activity;
    /**
     * Bound once in setup; it is not looked up again after a recreate.
     */
    private ListView list;

    @Before
    public void openSetLists() {
        main = MainScreen.launch();
        activity = main.get();
        SetsFragment sets = MainScreen.open(activity, 2, "SETS");
        list = sets.getView().findViewById(android.R.id.list);
    }

    @Test
    public void createWithPickedDateRefusesEmptyNameAndStopsFreeTierAtOne() {
        Dialog create = openCreateDialog();
        // Saving with no name shows the required-field toast and leaves the dialog open for
        // another try.
        create.findViewById(R.id.save).performClick();
        assertEquals(activity.getString(R.string.name_is_a_required_field), ShadowToast.getTextOfLatestToast());
        assertTrue(create.isShowing());

        ((EditText) create.findViewById(R.id.name)).setText("Gig");
        // June 12 2027 is confirmed; the cancelled pick that follows must not overwrite it, so the
        // saved date is checked field by field below.
        pickDate(create, 2027, Calendar.JUNE, 12, DialogInterface.BUTTON_POSITIVE);
        // A cancelled picker leaves the picked date alone.
        pickDate(create, 2000, Calendar.JANUARY, 1, DialogInterface.BUTTON_NEGATIVE);
        create.findViewById(R.id.save).performClick();
        MainScreen.settle();

        assertEquals(1, list.getAdapter().getCount());
        SetList gig = (SetList) list.getAdapter().getItem(0);
        assertEquals("Gig", gig.getName());
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(gig.getGigDate());
        assertEquals(2027, date.get(Calendar.YEAR));
        assertEquals(Calendar.JUNE, date.get(Calendar.MONTH));
        assertEquals(12, date.get(Calendar.DAY_OF_MONTH));

        // A second one on the free tier asks for an upgrade, whose purchase answers unpaid.
        shadowOf(activity).clickMenuItem(R.id.add_item);
        Dialog upgrade = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.upgrade), ((TextView) upgrade.findViewById(R.id.tvTitle)).getText().toString());
        upgrade.findViewById(R.id.tvButtonPositive).performClick();
        MainScreen.settle();
        // After the purchase button the flag is still false and no second list appears.
        assertFalse(SharedP.getBool(Constants.HAS_SUBSCRIBE));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void reorderByDragDeleteAndOpen() {
        // Sets the subscription flag so more than one list can be created in this test.
        new SharedP(RuntimeEnvironment.getApplication()).setBool(Constants.HAS_SUBSCRIBE, true);
        create("A");
        create("B");

        shadowOf(activity).clickMenuItem(R.id.toggle_reorder_charts);
        MainScreen.settle();
        // Dragging row 1 to row 0 puts B before A.
        MainScreen.drag(list, 1, 0);
        assertNames("B", "A");
        // A list made after a reorder goes to the end.
        create("C");
        assertNames("B", "A", "C");

        shadowOf(activity).clickMenuItem(R.id.toggle_delete_charts);
        MainScreen.settle();
        // In delete mode the clicks select rows 0 and 1, B and A; the confirm dialog's positive
        // button carries out the delete, and the toast reports "2".
        list.performItemClick(list.getChildAt(0), 0, 0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        MainScreen.clickActionItem(activity, R.id.delete_selected);
        ShadowDialog.getLatestDialog().findViewById(R.id.tvButtonPositive).performClick();
        MainScreen.settle();
        assertEquals(activity.getResources().getString(R.string.deleted_set_lists, "2"), ShadowToast.getTextOfLatestToast());
        assertNames("C");
        // A list made after a delete goes to the end too.
        create("D");
        assertNames("C", "D");

        // After the delete and create the first row is C; its id is compared with the argument the
        // opened set screen receives.
        SetList a = (SetList) list.getAdapter().getItem(0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        MainScreen.settle();
        SetFragment set = (SetFragment) activity.getSupportFragmentManager().findFragmentByTag("SET");
        assertNotNull(set);
        // The set screen gets the chosen list's id as a long argument under SELECTED_SETLIST_ID.
        assertEquals((long) a.getId(), set.getArguments().getLong(SetFragment.SELECTED_SETLIST_ID));
    }

    /** A gig date picked before the screen is recreated, as on turning it, is the one saved. */
    @Test
    public void pickedDateOutlivesRecreate() {
        Dialog create = openCreateDialog();
        ((EditText) create.findViewById(R.id.name)).setText("Gig");
        pickDate(create, 2027, Calendar.JUNE, 12, DialogInterface.BUTTON_POSITIVE);
        // recreate returns a new activity; the dialog and the sets fragment are looked up again
        // from its fragment manager, and the saved date must still be June 12 2027.
        activity = main.recreate().get();
        MainScreen.settle();
        create = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CREATE_SET_LIST")).getDialog();
        create.findViewById(R.id.save).performClick();
        MainScreen.settle();

        SetsFragment sets = (SetsFragment) activity.getSupportFragmentManager().findFragmentByTag("SETS");
        Calendar date = Calendar.getInstance();
        date.setTimeInMillis(sets.session.getSetListDao().loadAll().get(0).getGigDate());
        assertEquals(2027, date.get(Calendar.YEAR));
        assertEquals(Calendar.JUNE, date.get(Calendar.MONTH));
        assertEquals(12, date.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Clicks add_item and returns the dialog of the "CREATE_SET_LIST" fragment. When the upgrade
     * dialog appears instead, as in the first test, this dialog is not the one shown.
     */
    private Dialog openCreateDialog() {
        shadowOf(activity).clickMenuItem(R.id.add_item);
        MainScreen.settle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("CREATE_SET_LIST")).getDialog();
    }

    /**
     * Creates a list with just a name and no picked date.
     */
    private void create(String name) {
        Dialog create = openCreateDialog();
        ((EditText) create.findViewById(R.id.name)).setText(name);
        create.findViewById(R.id.save).performClick();
        MainScreen.settle();
    }

    /**
     * The picker is the latest dialog after the date field is clicked; the date is set on it and
     * then the given button is pressed, so a negative button tests cancelling.
     */
    private void pickDate(Dialog create, int year, int month, int day, int button) {
        create.findViewById(R.id.date).performClick();
        MainScreen.settle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(button).performClick();
        MainScreen.settle();
    }

    /**
     * Compares the adapter's SetList names in order, after checking the count.
     */
    private void assertNames(String... names) {
        assertEquals(names.length, list.getAdapter().getCount());
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], ((SetList) list.getAdapter().getItem(i)).getName());
        }
    }
}
