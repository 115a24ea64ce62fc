/*
 * Concrete FileHandle that only wraps the stream; its onFinish hook does nothing.
 */
package com.belnonia.orpheus.io;

import java.io.FileInputStream;

public class FileHandleImpl extends FileHandle {

    public FileHandleImpl(FileInputStream fis) {
        super(fis);
    }

    @Override
    public void onFinish() {

    }
}
