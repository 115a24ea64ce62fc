package com.soldebex.filters;

import android.content.Context;
import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * A filter over a content Uri, read through the file descriptor the content resolver opens.
 */
public class SecondaryFileFilter extends Filter {

	public ParcelFileDescriptor fd;

	public SecondaryFileFilter(Context context, Uri uri) throws FileNotFoundException {
		super(0);
		fd = context.getContentResolver().openFileDescriptor(uri, "r");
		if (fd == null) {
			throw new FileNotFoundException(uri.toString());
		}
		handle = CreateFromFd(fd.getFd());
	}

	@Override
	public void close() {
		destroy();
		try {
			fd.close();
		} catch (IOException ignored) {
		}
	}

	public static native long CreateFromFd(int fd);
}
