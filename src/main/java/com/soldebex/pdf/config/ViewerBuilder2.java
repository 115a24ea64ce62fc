package com.soldebex.pdf.config;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

/**
 * Builds the arguments that open a document in the viewer: the same keys the viewer reads from
 * its launch extras.
 */
public class ViewerBuilder2 {

    private final Uri fileUri;
    private final String password;
    private ViewerConfig config;

    private ViewerBuilder2(Uri fileUri, String password) {
        this.fileUri = fileUri;
        this.password = password;
    }

    public static ViewerBuilder2 withUri(Uri fileUri, String password) {
        return new ViewerBuilder2(fileUri, password);
    }

    public ViewerBuilder2 usingConfig(ViewerConfig config) {
        this.config = config;
        return this;
    }

    public Bundle createBundle(Context context) {
        Bundle args = new Bundle();
        args.putParcelable("extra_file_uri", fileUri);
        args.putString("extra_file_password", password);
        args.putParcelable("extra_config", config);
        return args;
    }
}
