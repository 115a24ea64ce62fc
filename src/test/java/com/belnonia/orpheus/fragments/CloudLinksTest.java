/*
 * Drives the settings screen's Dropbox and Google Drive switches on a real activity under
 * Robolectric. Switching on is judged by the sign-in activity that gets started and by the state
 * after a pause and resume with no answer. Switching off goes through a confirmation dialog. The
 * off test seeds preferences, a stored Google account, and one folder and one set-list item per
 * file system before it acts. It then checks which rows and which link state remain.
 */
package com.belnonia.orpheus.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.Switch;

import androidx.test.platform.app.InstrumentationRegistry;

import com.belnonia.orpheus.MainScreen;
import com.belnonia.orpheus.R;
import com.belnonia.orpheus.activities.OrpheusCoreActivity;
import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.db.gen.MusicFolder;
import com.belnonia.orpheus.db.gen.SetListItem;
import com.belnonia.orpheus.io.FileSystem;
import com.dropbox.core.android.AuthActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.auth.api.signin.internal.Storage;
import com.dropbox.core.oauth.DbxCredential;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Dropbox and Google Drive switches of the settings screen. No Dropbox or Google
 * server answers here.
 */
@RunWith(RobolectricTestRunner.class)
public class CloudLinksTest {

    /**
     * These are the default preferences that the tests seed and read for the link flags and the
     * stored Dropbox credential.
     */
    private static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    /**
     * Clicks the view with this id in the most recently shown dialog, then settles so that work
     * posted by the click runs before the assertions.
     */
    private static void clickDialogButton(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        MainScreen.settle();
    }

    @Test
    public void switchingOnStartsDropboxAndGoogleSignIn() {
        OrpheusCoreActivity activity = MainScreen.start();
        SettingsFragment settings = MainScreen.open(activity, 3, "SETTINGS");

        activity.findViewById(R.id.dropbox_switch).performClick();
        Intent dropbox = shadowOf(activity).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), dropbox.getComponent().getClassName());
        // The flag is already true while only the auth screen has been started. So the check after
        // resuming looks at the client instead of this flag.
        assertTrue(prefs().getBoolean("DropBox Linked", false));

        activity.findViewById(R.id.google_switch).performClick();
        Intent google = shadowOf(activity).getNextStartedActivity();
        // Google's own sign-in screen; with no Play services here it reports that it has none.
        assertEquals(SignInHubActivity.class.getName(), google.getComponent().getClassName());

        // Back from the sign-in screens, which no server answered: nothing is linked.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        // Pausing and resuming stand in for coming back from the sign-in screens, so that whatever
        // the screen does on return runs with no sign-in result.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
        MainScreen.settle();
        assertNull(settings.dropBoxFileManager.getClient());
        assertFalse(prefs().getBoolean("Google Drive Linked", false));
    }

    /**
     * Cancel keeps the link; OK unlinks and removes the service's folders with their set-list
     * items, leaving the local ones.
     */
    @Test
    public void switchingOffAsksThenUnlinksAndRemovesFolders() {
        // Both link flags and a serialized Dropbox credential are stored before the activity
        // starts, so the settings screen opens already linked to both services.
        prefs().edit().putBoolean("DropBox Linked", true).putBoolean("Google Drive Linked", true)
                .putString("Credentials", new DbxCredential("token").toString()).apply();
        // The Google account is saved through the sign-in library's own storage, so that
        // GoogleSignIn.getLastSignedInAccount returns it until unlinking clears it, as checked at
        // the end.
        Storage.getInstance(RuntimeEnvironment.getApplication()).saveDefaultGoogleSignInAccount(
                GoogleSignInAccount.fromAccount(new Account("me@example.com", "com.google")), GoogleSignInOptions.DEFAULT_SIGN_IN);
        OrpheusCoreActivity activity = MainScreen.start();
        SettingsFragment settings = MainScreen.open(activity, 3, "SETTINGS");
        DaoSession session = settings.session;
        long[] folders = new long[3];
        // Stores one folder per file system, indexed by the enum ordinal, each with one set-list
        // item pointing at it. The three-slot array needs these ordinals to fall in 0..2.
        for (FileSystem fs : new FileSystem[]{FileSystem.Local, FileSystem.DropBox, FileSystem.Drive}) {
            folders[fs.ordinal()] = session.getMusicFolderDao().insert(new MusicFolder(null, "/" + fs, fs.name(), fs.ordinal(), true, null));
            session.getSetListItemDao().insert(new SetListItem(null, fs + ".pdf", 1, 1L, folders[fs.ordinal()]));
        }
        // The stored credential gives a client at start, whose token revoke then fails offline.
        assertNotNull(settings.dropBoxFileManager.getClient());
        Switch dropbox = activity.findViewById(R.id.dropbox_switch);

        dropbox.performClick();
        // Cancel must leave everything linked: the switch stays checked and the flag stays true.
        clickDialogButton(R.id.tvButtonNegative);
        assertTrue(dropbox.isChecked());
        assertTrue(prefs().getBoolean("DropBox Linked", false));

        dropbox.performClick();
        // Confirming both switches should leave exactly one folder, the one stored as folders[0],
        // and its single set-list item. The flags, the credential, the Dropbox client and the
        // Google account should all be cleared.
        clickDialogButton(R.id.tvButtonPositive);
        activity.findViewById(R.id.google_switch).performClick();
        clickDialogButton(R.id.tvButtonPositive);

        assertEquals(1, session.getMusicFolderDao().count());
        assertEquals(folders[0], (long) session.getMusicFolderDao().loadAll().get(0).getId());
        assertEquals(1, session.getSetListItemDao().count());
        assertFalse(prefs().getBoolean("DropBox Linked", true));
        assertFalse(prefs().getBoolean("Google Drive Linked", true));
        // The credential string itself is removed, not just the linked flag.
        assertNull(prefs().getString("Credentials", null));
        assertNull(settings.dropBoxFileManager.getClient());
        assertNull(GoogleSignIn.getLastSignedInAccount(activity));
    }
}
