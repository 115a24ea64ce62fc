/*
 * Builds Google Drive file proxies from stored ProxyData and reports whether Drive can be reached.
 * Each createProxy call first has the app's net component fill driveFileManager and application.
 * It then copies every non-null ProxyData field onto a Drive File model. When the manager is
 * connected, a ProxyData that carries only a name is resolved through a metadata lookup by that
 * name, and any other combination wraps the locally built model. isConnected needs both an active
 * internet connection and a connected manager.
 */
package com.belnonia.orpheus.io.drive;

import android.app.Application;
import android.util.Log;

import com.google.api.client.util.DateTime;
import com.google.api.services.drive.model.File;
import com.belnonia.orpheus.app.OrpheusApplication;
import com.belnonia.orpheus.io.FileProxy;
import com.belnonia.orpheus.io.FileProxyProvider;
import com.belnonia.orpheus.io.ProxyData;
import com.belnonia.orpheus.utility.ConnectivityUtils;

public class DriveFileProxyProvider implements FileProxyProvider {

    /**
     * Both fields are filled by the net component's inject call, which createProxy makes at the
     * start of every call.
     */
    protected DriveFileManager driveFileManager;
    protected Application application;


    @Override
    public FileProxy createProxy(ProxyData proxyData) {

        OrpheusApplication.getInstance().getNetComponent().inject(this);


        File file = new File();

        if(proxyData.getName()!=null)
            file.setName(proxyData.getName());
        if(proxyData.getId()!=null)
            file.setId(proxyData.getId());
        if(proxyData.getSize()!=null)
            file.setSize(proxyData.getSize());
        if(proxyData.getModifiedTime()!=null)
            file.setModifiedTime(new com.google.api.client.util.DateTime(proxyData.getModifiedTime()));
        if(proxyData.getMimeType()!=null)
            file.setMimeType(proxyData.getMimeType());
        else
            file.setMimeType("application/vnd.google-apps.folder");


        if(driveFileManager.isConnected())
        {
            // Example: a ProxyData with the name "Scores" and nothing else takes the lookup path,
            // while adding an id, a size or a time makes it use the built model instead.
            if(proxyData.getName()!=null&&proxyData.getId()==null&&proxyData.getSize()==null&&proxyData.getModifiedTime()==null)
            {
                File metadata =  driveFileManager.getFileMetaData(proxyData.getName());
                Log.e("Tag","return metadata");
                return new DriveFileProxy(application,metadata, driveFileManager);
            }
            else
            {
                Log.e("Tag","return drivefileproxy");
                return new DriveFileProxy(application,file, driveFileManager);
            }
        }
        else
        {
            Log.e("Tag","return null");
            // Callers get null, not a proxy, whenever the manager reports no connection.
            return null;
        }
    }

    @Override
    public boolean isConnected() {
        try
        {
            if(ConnectivityUtils.hasActiveInternetConnection(application))
                return this.driveFileManager.isConnected();
        }
        catch (Exception e)
        {
            // Any exception from the connectivity probe or from the manager falls through to
            // false.
            Log.e("Tag","drivefileproxy error " + e.getMessage());
        }

        return false;
    }

}
