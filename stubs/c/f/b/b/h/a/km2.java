// Stand-in for the ads SDK's native ad loader builder (obfuscated name): it keeps what the app registers.
package c.f.b.b.h.a;

import android.os.RemoteException;

public class km2 {
    public final String adUnitId;
    /** Wraps the app's native ad loaded listener. */
    public s5 nativeAdListener;
    public y2 options;
    /** Wraps the app's ad listener. */
    public rk2 adListener;

    public km2(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(s5 listener) throws RemoteException {
        nativeAdListener = listener;
    }

    public void a(y2 options) throws RemoteException {
        this.options = options;
    }

    public void a(rk2 listener) throws RemoteException {
        adListener = listener;
    }

    /** Build: the loader is this builder. */
    public km2 e1() throws RemoteException {
        return this;
    }
}
