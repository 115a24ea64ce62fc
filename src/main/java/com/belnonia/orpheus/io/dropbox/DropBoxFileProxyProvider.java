/*
 * Creates Dropbox proxies from stored ProxyData and reports whether Dropbox can be reached.
 * createProxy first injects the manager and the application. Then, if a client is available and
 * the path is not empty, it fetches the metadata for that path, while a null or empty path gives a
 * proxy for the root. Without a client, or when the lookup fails with a DbxException, it returns
 * null.
 */
package com.belnonia.orpheus.io.dropbox;

import android.app.Application;

import androidx.annotation.Nullable;

import com.dropbox.core.DbxException;
import com.dropbox.core.v2.DbxClientV2Base;
import com.dropbox.core.v2.files.Metadata;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.io.FileProxy;
import com.belnonia.orpheus.io.FileProxyProvider;
import com.belnonia.orpheus.io.ProxyData;
import com.belnonia.orpheus.utility.ConnectivityUtils;

public class DropBoxFileProxyProvider implements FileProxyProvider {

    protected DropBoxFileManager dropBoxFileManager;
    protected Application application;

    @Override
    public FileProxy createProxy(ProxyData proxyData) {

        OrpheusApplication.getInstance().getNetComponent().inject(this);
        try
        {
            @Nullable DbxClientV2Base client = dropBoxFileManager.getClient();
            Metadata metadata = (client != null && proxyData.getPath()!=null && !proxyData.getPath().isEmpty()) ? client.files().getMetadata(proxyData.getPath()):null;
            if(client!=null)
                return new DropBoxFileProxy(application, metadata, dropBoxFileManager);
            else
                return null;
        }
        catch (DbxException ex)
        {
            return null;
        }
    }

    @Override
    public boolean isConnected()
    {
        try
        {
            if (ConnectivityUtils.hasActiveInternetConnection(application))
            {
                DbxClientV2Base client = dropBoxFileManager.getClient();
                // The connection is confirmed by a live account request, so this makes a network
                // call, and any exception counts as not connected.
                return (client != null && client.users().getCurrentAccount() != null);
            }
            else
            {
                return false;
            }
        }
        catch (Exception e)
        {
            return false;
        }
    }
}
