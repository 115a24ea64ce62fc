/*
 * Fills the four protected fields of AddSongsDialogFragment, which are the database session, the
 * event bus, the file proxy provider manager and the drive file manager. Each field comes from a
 * matching Provider. injectMembers calls each provider's get once per injection, in that order,
 * and hands the value to a static setter that assigns the field directly. The fragment calls this
 * from onAttach through the application's component.
 */
package com.belnonia.orpheus.dialog;

import com.belnonia.orpheus.db.gen.DaoSession;
import com.belnonia.orpheus.io.FileProxyProviderManager;
import com.belnonia.orpheus.io.drive.DriveFileManager;

import dagger.MembersInjector;

import javax.inject.Provider;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds providers rather than values, so every injectMembers call gets whatever instance each
 * provider returns at that time.
 */
public final class AddSongsDialogFragment_MembersInjector implements MembersInjector<AddSongsDialogFragment> {

  private final Provider<DaoSession> sessionProvider;
  private final Provider<EventBus> eventBusProvider;
  private final Provider<FileProxyProviderManager> fileProxyProviderManagerProvider;
  private final Provider<DriveFileManager> driveFileManagerProvider;

  public AddSongsDialogFragment_MembersInjector(
      Provider<DaoSession> sessionProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FileProxyProviderManager> fileProxyProviderManagerProvider,
      Provider<DriveFileManager> driveFileManagerProvider) {
    this.sessionProvider = sessionProvider;
    this.eventBusProvider = eventBusProvider;
    this.fileProxyProviderManagerProvider = fileProxyProviderManagerProvider;
    this.driveFileManagerProvider = driveFileManagerProvider;
  }

  /**
   * Static factory with the same argument order as the constructor; it adds no caching or checks
   * of its own.
   */
  public static MembersInjector<AddSongsDialogFragment> create(
      Provider<DaoSession> sessionProvider,
      Provider<EventBus> eventBusProvider,
      Provider<FileProxyProviderManager> fileProxyProviderManagerProvider,
      Provider<DriveFileManager> driveFileManagerProvider) {
    return new AddSongsDialogFragment_MembersInjector(
        sessionProvider,
        eventBusProvider,
        fileProxyProviderManagerProvider,
        driveFileManagerProvider);
  }

  @Override
  public void injectMembers(AddSongsDialogFragment instance) {
    injectSession(instance, sessionProvider.get());
    injectEventBus(instance, eventBusProvider.get());
    injectFileProxyProviderManager(instance, fileProxyProviderManagerProvider.get());
    injectDriveFileManager(instance, driveFileManagerProvider.get());
  }

  /**
   * Assigns the protected field directly, which works because this class shares the fragment's
   * package.
   */
  public static void injectSession(AddSongsDialogFragment instance, DaoSession session) {
    instance.session = session;
  }

  public static void injectEventBus(AddSongsDialogFragment instance, EventBus eventBus) {
    instance.eventBus = eventBus;
  }

  public static void injectFileProxyProviderManager(AddSongsDialogFragment instance,
      FileProxyProviderManager fileProxyProviderManager) {
    instance.fileProxyProviderManager = fileProxyProviderManager;
  }

  public static void injectDriveFileManager(AddSongsDialogFragment instance,
      DriveFileManager driveFileManager) {
    instance.driveFileManager = driveFileManager;
  }
}
