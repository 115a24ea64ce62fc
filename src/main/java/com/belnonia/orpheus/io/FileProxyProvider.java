/*
 * Creates FileProxy objects for one backend; createProxy may return null, which callers check.
 */
package com.belnonia.orpheus.io;

import androidx.annotation.Nullable;

public interface FileProxyProvider {

    boolean isConnected();

    @Nullable FileProxy createProxy(ProxyData proxyData);

}
