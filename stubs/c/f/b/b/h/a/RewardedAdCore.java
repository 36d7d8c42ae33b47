// Stand-in for the ads SDK's internal rewarded ad (named here): it records what the app passes and shows nothing.
package c.f.b.b.h.a;

import android.os.RemoteException;

import c.f.b.b.f.b_2;

public class RewardedAdCore {
    /** The callback proxy the app set. */
    public yi callback;
    /** The wrapped activity of the last show request. */
    public b_2<?> shownIn;

    /** Set the callback proxy. */
    public void a(yi callback) throws RemoteException {
        this.callback = callback;
    }

    /** Show: nothing plays and no callback is called. */
    public void c(b_2<?> activity) throws RemoteException {
        shownIn = activity;
    }
}
