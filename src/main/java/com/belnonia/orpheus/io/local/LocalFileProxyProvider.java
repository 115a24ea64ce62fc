/*
 * Rebuilds local proxies from stored ProxyData by reading its path as a file path, which reverses
 * LocalFileProxy.getProxyData.
 */
package com.belnonia.orpheus.io.local;

import android.util.Log;

import com.belnonia.orpheus.io.FileProxy;
import com.belnonia.orpheus.io.FileProxyProvider;
import com.belnonia.orpheus.io.ProxyData;

import java.io.File;

public class LocalFileProxyProvider implements FileProxyProvider
{
    @Override
    public FileProxy createProxy(ProxyData proxyData)
    {
        if(proxyData.getPath() == null)
        {
            String message = "Unable to process a LocalFileProxy with a null path";
            Log.e("Tag",message);
            // A null path is rejected here, before it can reach the File constructor, which would
            // throw on null.
            throw new UnsupportedOperationException(message);
        }
        Log.e("Tag","return localfile proxy");
        return new LocalFileProxy(new File(proxyData.getPath()));
    }

    @Override
    public boolean isConnected()
    {
        // Local storage needs no link, so this always reports connected.
        return true;
    }
}
