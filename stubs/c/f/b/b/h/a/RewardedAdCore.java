// Stand-in for the ads SDK's internal rewarded ad (named here): showing it plays nothing.
package c.f.b.b.h.a;

import android.os.RemoteException;

import c.f.b.b.f.b_2;

public class RewardedAdCore {
    /** Set the callback proxy. */
    public void a(yi callback) throws RemoteException {
    }

    /** Show: nothing plays and no callback is called. */
    public void c(b_2<?> activity) throws RemoteException {
    }
}
