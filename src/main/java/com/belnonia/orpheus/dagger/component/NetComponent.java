/*
 * Lists every class whose fields are filled by injection, with one inject overload per class: the
 * Application, three activities, seven fragments, five dialog fragments and three providers. A
 * caller passes an instance it has already created to the matching overload. A class that is not
 * listed here gets no field injection through this interface.
 */
package com.belnonia.orpheus.dagger.component;

import android.app.Application;

import com.belnonia.orpheus.activities.DirectoryPicker;
import com.belnonia.orpheus.activities.OrpheusCoreActivity;
import com.belnonia.orpheus.activities.SplashActivity;
import com.belnonia.orpheus.dialog.AddSongsDialogFragment;
import com.belnonia.orpheus.dialog.CreateEditSetListDialogFragment;
import com.belnonia.orpheus.dialog.MountPickerDialogFragment;
import com.belnonia.orpheus.dialog.PickGigDateDialogFragment;
import com.belnonia.orpheus.dialog.SpecifySDLocationDialogFragment;
import com.belnonia.orpheus.fragments.AdvertFragment;
import com.belnonia.orpheus.fragments.ChartsFragment;
import com.belnonia.orpheus.fragments.DrawControlFragment;
import com.belnonia.orpheus.fragments.MusicFragment;
import com.belnonia.orpheus.fragments.SetFragment;
import com.belnonia.orpheus.fragments.SetsFragment;
import com.belnonia.orpheus.fragments.SettingsFragment;
import com.belnonia.orpheus.io.drive.DriveFileProxyProvider;
import com.belnonia.orpheus.io.dropbox.DropBoxFileProxyProvider;
import com.belnonia.orpheus.provider.DropBoxLinkStateProvider;

/**
 * NetComponent. Classes that receive field injection are listed here.
 */

public interface NetComponent {
  void inject(Application app);

  void inject(OrpheusCoreActivity e);
  void inject(SplashActivity e);
  void inject(DirectoryPicker e);

  void inject(SetFragment e);
  void inject(SetsFragment e);
  void inject(MusicFragment e);
  void inject(ChartsFragment e);
  void inject(AdvertFragment e);
  void inject(SettingsFragment e);
  void inject(DrawControlFragment e);

  void inject(AddSongsDialogFragment e);
  void inject(MountPickerDialogFragment e);
  void inject(CreateEditSetListDialogFragment e);
  void inject(SpecifySDLocationDialogFragment e);
  void inject(PickGigDateDialogFragment e);

  /**
   * NetModule builds DropBoxFileProxyProvider and DriveFileProxyProvider with no-argument
   * constructors, so any fields they need are filled only by these methods. LocalFileProxyProvider
   * is built the same way but has no entry here.
   */
  void inject(DropBoxFileProxyProvider e);
  void inject(DropBoxLinkStateProvider e);
  void inject(DriveFileProxyProvider e);
}
