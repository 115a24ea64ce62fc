/*
 * Lists the supported storage backends and maps a stored ordinal back to its constant, or a
 * constant to the drawable used as its icon.
 */
package com.belnonia.orpheus.io;

import androidx.annotation.NonNull;

import com.belnonia.orpheus.R;

import dagger.internal.Preconditions;

public enum FileSystem {
    Local,
    DropBox,
    Drive,
    FilePIcker;

    public static  FileSystem resolve(int ordinal) {

        // Ordinals 0 to 3 map to Local, DropBox, Drive and FilePIcker in declaration order, so
        // reordering the constants changes what stored values mean; any other ordinal makes
        // values()[ordinal] throw ArrayIndexOutOfBoundsException.
        switch (FileSystem.values()[ordinal]) {
            case Local:
                return FileSystem.Local;
            case DropBox:
                return FileSystem.DropBox;
            case Drive:
                return  FileSystem.Drive;
            case FilePIcker:
                return  FileSystem.FilePIcker;

        }


        throw new RuntimeException("Unsupported file system: " + ordinal);
    }

    public static int determineFileSystemResourceIdentifier(@NonNull FileSystem fileSystem) {
        switch (Preconditions.checkNotNull(fileSystem, "fileSystem")) {
            case Local:
                return R.drawable.ic_action_collection_dark;
            case DropBox:
                return R.drawable.icon_dropbox;
            // Drive and FilePIcker share the same icon.
            case Drive:
                return  R.drawable.ic_google_gray;
            case FilePIcker:
                return R.drawable.ic_google_gray;

        }
        throw new RuntimeException("Unsupported file system: " + fileSystem.name());
    }


}
