/*
 * Handles a tap on one background row, using the position and item captured at bind time. It first
 * records the position in adapter.selectedPosition, which the adapter's a(ph) callback later uses
 * to pick the item to unlock. Position 0 opens the gallery picker, and a locked item goes through
 * three fallbacks that start the ad flow. An unlocked item is applied, from a downloaded file for
 * positions above 11 or from adapter.resourceIds otherwise.
 */
package app.ads;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.view.View;

import c.f.b.b.a.e0.a_2;
import c.f.b.b.f.b_2;
import c.f.b.b.h.a.aj;
import c.f.b.b.h.a.yi;

import com.beltafen.blackdiary.ChooseBackgroundActivity;

public class BackgroundClickListener implements View.OnClickListener {

    public final BackgroundAdapter adapter;
    /**
     * This is the bind-time position, not a live adapter position.
     */
    public final int position;
    public final BackgroundItem item;

    public BackgroundClickListener(BackgroundAdapter adapter, int position, BackgroundItem item) {

        this.adapter = adapter;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View view) {

        ((ChooseBackgroundActivity)adapter.context).removeAdsPending = false;
        adapter.selectedPosition = position;

        if (adapter.selectedPosition == 0) {
            if (adapter.context instanceof ChooseBackgroundActivity) {
                ((ChooseBackgroundActivity) adapter.context).pickBackground();
            }
        } else if (!adapter.unlockedNames.contains(item.name) && !((ChooseBackgroundActivity)adapter.context).prefs.contains("adsRemoved")) {

            adapter.rewardGranted = false;
            // Tries, in order, the activity's rewardedAd when it is non-null, then rewardedVideoAd
            // when a() returns true, then marks the reward pending.
            if (((ChooseBackgroundActivity) adapter.context).rewardedAd != null) {

                // Show the loaded rewarded ad
                a_2 rewardedAd = ((ChooseBackgroundActivity) adapter.context).rewardedAd;
                ChooseBackgroundActivity activity = (ChooseBackgroundActivity) adapter.context;
                c.f.b.b.a.n callback = new c.f.b.b.a.n() {};
                // Installs an empty callback on the c_4 object, then hands that object and the
                // activity wrapped in b_2 to the object in field a; a RemoteException is only
                // logged.
                aj adImpl = (aj) rewardedAd;
                yi callbackProxy = adImpl.c_4;
                callbackProxy.b = callback;
                try {
                    adImpl.a.a(callbackProxy);
                    adImpl.a.c(new b_2<>(activity));
                } catch (RemoteException e) {
                    c.f.b.a.j.r.b.d_2.e("#007 Could not call remote method.", e);
                }

            } else if (((ChooseBackgroundActivity) adapter.context).rewardedVideoAd.a()) {
                ((ChooseBackgroundActivity) adapter.context).rewardedVideoAd.b();

            } else {

                // The adapter's V callback calls b() while this flag stays set. When online,
                // showRemoveAds is called; when offline, a dialog asks to turn the connection on.
                adapter.rewardPending = true;
                if (AdHelper.hasNetworkConnection(adapter.context))
                    ((ChooseBackgroundActivity) adapter.context).showRemoveAds();
                else
                    AdHelper.showAlertDialog(adapter.context, "No Internet Connection",
                        "Please turn on internet connection and try again.", "Okay", true);
            }

            // Downloadable items start their download and storage permission request (code 200)
            // even while still locked.
            if (position > 11 && !DownloadedBackgrounds.isDownloaded(item.name)) {
                new ImageDownloadTask(item.downloadUrl, item.name).execute();
                ((ChooseBackgroundActivity) adapter.context).requestStoragePermission(200);
            }
        } else {

            if (adapter.context instanceof ChooseBackgroundActivity) {

                if (position > 11) {

                    if (DownloadedBackgrounds.isDownloaded(item.name)) {

                        // Reads "/<name>.jpg" through DownloadedBackgrounds.
                        // BitmapFactory.decodeFile returns null if the file cannot be decoded, and
                        // the result is saved and shown as it is.
                        Bitmap bitmap = BitmapFactory.decodeFile(DownloadedBackgrounds.file("/" + item.name + ".jpg").getAbsolutePath());
                        ((ChooseBackgroundActivity) adapter.context).prefsEditor.putBoolean("custombg", true);
                        ((ChooseBackgroundActivity) adapter.context).prefsEditor.commit();

                        ((ChooseBackgroundActivity) adapter.context).saveCustomBackground(bitmap);

                        ((ChooseBackgroundActivity) adapter.context).backgroundImage.setImageBitmap(bitmap);
                        ((ChooseBackgroundActivity) adapter.context).savePrimaryBackground();
                        adapter.notifyDataSetChanged();
                    } else {
                        // Nothing is applied; the user is asked to tap again once the download
                        // finishes.
                        new ImageDownloadTask(item.downloadUrl, item.name).execute();
                        ((ChooseBackgroundActivity) adapter.context).requestStoragePermission(200);

                        AdHelper.showAlertDialog(adapter.context, "Background not downloaded yet",
                                "Selected Background is being downloaded. Please wait for few moments and click again. Thanks.", "Okay",
                                true);
                    }
                } else {
                    // Bundled items read the drawable id at the same index in resourceIds and
                    // store it as selectedBg before saving.
                    adapter.notifyDataSetChanged();
                    ((ChooseBackgroundActivity) adapter.context).backgroundImage.setImageResource(adapter.resourceIds.get(position));
                    ((ChooseBackgroundActivity) adapter.context).selectedBg = adapter.resourceIds.get(position);
                    ((ChooseBackgroundActivity) adapter.context).savePrimaryBackground();

                }
            }
        }
    }
}
