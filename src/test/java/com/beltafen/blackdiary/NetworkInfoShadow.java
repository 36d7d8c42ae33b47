package com.beltafen.blackdiary;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Robolectric's networks have no type name; a phone's say "WIFI" or "MOBILE", which AdHelper reads.
 */
@Implements(NetworkInfo.class)
public class NetworkInfoShadow extends ShadowNetworkInfo {
    @RealObject
    private NetworkInfo info;

    @Implementation
    protected String getTypeName() {
        return ConnectivityManager.getNetworkTypeName(info.getType());
    }
}
