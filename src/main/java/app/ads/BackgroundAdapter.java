/*
 * Binds BackgroundItem rows that show a thumbnail, a lock for items not yet unlocked and a gallery
 * entry at position 0, and owns the listener registered on the activity's rewardedVideoAd object.
 * BackgroundClickListener sets selectedPosition and rewardPending. The listener's a(ph) callback
 * reads selectedPosition, adds that item's name to unlockedNames, saves the set as
 * "ValidBGStringSet" and rebinds every row. The constructor casts the context to
 * ChooseBackgroundActivity outside its instanceof check, so any other context makes it throw
 * ClassCastException.
 */
package app.ads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import c.f.b.b.h.a.mo2;
import c.f.b.b.h.a.ph;

import com.beltafen.blackdiary.ChooseBackgroundActivity;
import com.beltafen.blackdiary.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

public class BackgroundAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Position 0 is the gallery entry, positions 1 to 11 use bundled drawables, and positions 12
     * and up rely on downloaded files.
     */
    public ArrayList<BackgroundItem> backgrounds;
    public Context context;
    /**
     * Indexed like backgrounds. BackgroundClickListener reads only indexes 1 to 11, so their order
     * must match those items.
     */
    public ArrayList<Integer> resourceIds;
    /**
     * -1 means no selection. A click sets it, and a(ph) indexes backgrounds with it before
     * resetting it, so it must hold a valid index whenever that callback runs.
     */
    public int selectedPosition = -1;
    public Set<String> unlockedNames;

    public BackgroundAdapter(ArrayList<BackgroundItem> backgrounds, Context context) {
        this.backgrounds = backgrounds;
        this.context = context;

        resourceIds = new ArrayList<>();
        // First entry is 0 since the gallery option has no drawable
        resourceIds.add(0);
        resourceIds.add(R.drawable.background1);
        resourceIds.add(R.drawable.background2);
        resourceIds.add(R.drawable.background3);
        resourceIds.add(R.drawable.background4);
        resourceIds.add(R.drawable.background5);
        resourceIds.add(R.drawable.background6);
        resourceIds.add(R.drawable.background7);
        resourceIds.add(R.drawable.background8);
        resourceIds.add(R.drawable.background9);
        resourceIds.add(R.drawable.background10);
        resourceIds.add(R.drawable.background11);

        resourceIds.add(R.drawable.drive_background_thumb_1);
        resourceIds.add(R.drawable.drive_background_thumb_2);
        resourceIds.add(R.drawable.drive_background_thumb_3);
        resourceIds.add(R.drawable.drive_background_thumb_4);
        resourceIds.add(R.drawable.drive_background_thumb_5);
        resourceIds.add(R.drawable.drive_background_thumb_6);
        resourceIds.add(R.drawable.drive_background_thumb_7);
        resourceIds.add(R.drawable.drive_background_thumb_8);
        resourceIds.add(R.drawable.drive_background_thumb_9);
        resourceIds.add(R.drawable.drive_background_thumb_10);
        resourceIds.add(R.drawable.drive_background_thumb_11);
        resourceIds.add(R.drawable.drive_background_thumb_12);
        resourceIds.add(R.drawable.drive_background_thumb_13);
        resourceIds.add(R.drawable.drive_background_thumb_14);
        resourceIds.add(R.drawable.drive_background_thumb_15);


        unlockedNames = new HashSet<>();
        if (this.context instanceof ChooseBackgroundActivity) {
            // Copy the stored set: the instance returned by SharedPreferences must not be modified
            Set<String> savedNames = ((ChooseBackgroundActivity) this.context).prefs.getStringSet("ValidBGStringSet", null);
            unlockedNames = savedNames != null ? new HashSet<>(savedNames) : new HashSet<String>();
        }

        ((ChooseBackgroundActivity) this.context).rewardedVideoAd = mo2.c().a(context);
        ((ChooseBackgroundActivity) this.context).rewardedVideoAd.a(new c.f.b.b.a.c0.b_2() {
            @Override
            public void L() {

            }

            @Override
            public void M() {

            }

            @Override
            public void P() {
                // Load ad again for using next time
                ((ChooseBackgroundActivity) context).adLoadRetries = 0;
                // With adLoadRetries just zeroed, showAd takes its loadRewardedAd branch.
                showAd();

                // With the flag cleared, the next V callback does not call b().
                rewardPending = false;
                rewardGranted.booleanValue();
            }

            @Override
            public void Q() {
                // Same reset as in P, so a later V callback does not call b() on its own.
                rewardPending = false;
            }

            @Override
            public void R() {

            }

            @Override
            public void V() {
                // Reset the retry counters and show the ad if a reward is pending
                ((ChooseBackgroundActivity) context).adLoadRetries =
                        ((ChooseBackgroundActivity) context).loadCount = 0;

                // b() is called only when rewardPending is set, removeAdsPending is false and
                // removeAdsPurchaseLayout is GONE; a VISIBLE or INVISIBLE layout skips it.
                if (rewardPending) {
                    boolean removeAdsPurchased =
                            ((ChooseBackgroundActivity) context).removeAdsPending ||
                                    ((ChooseBackgroundActivity) context).removeAdsPurchaseLayout.getVisibility() != View.GONE;

                    if (!removeAdsPurchased)
                        ((ChooseBackgroundActivity) context).rewardedVideoAd.b();
                }
            }

            @Override
            public void a(ph reward) {

                // The last click's selectedPosition picks the item; its name is added, the
                // selection is cleared and every row is rebound.
                String selectedTitle = BackgroundAdapter.this.backgrounds.get(selectedPosition).name;
                unlockedNames.add(selectedTitle);
                selectedPosition = -1;
                notifyDataSetChanged();
                rewardGranted = true;

                // commit writes synchronously and stores the adapter's own set.
                if (context instanceof ChooseBackgroundActivity) {
                    ((ChooseBackgroundActivity) context).prefsEditor.putStringSet("ValidBGStringSet", unlockedNames);
                    ((ChooseBackgroundActivity) context).prefsEditor.commit();
                }

            }

            /**
             * Called when an ad request failed.
             *
             * @param errorCode The failure reason.
             */
            @Override
            public void a(int errorCode) {
                // Retry loading up to 5 times while ads are enabled and the device is online
                if (((ChooseBackgroundActivity) context).loadCount < 5 && !((ChooseBackgroundActivity) context).prefs.contains("adsRemoved") &&
                        AdHelper.hasNetworkConnection(context)) {

                    ((ChooseBackgroundActivity) context).loadCount++;
                    // Counts 0 to 4 each allow one more retry, so at most five run until V resets
                    // loadCount to 0.
                    showAd();

                }
            }
        });

        // Skipped when the "adsRemoved" key exists, whatever its value, or when AdHelper reports
        // no network.
        if (!((ChooseBackgroundActivity) this.context).prefs.contains("adsRemoved") && AdHelper.hasNetworkConnection(context))
            showAd();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.background_list_item, parent, false);
        return new BackgroundViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BackgroundViewHolder vh = (BackgroundViewHolder) holder;
        BackgroundItem bgItem = backgrounds.get(position);

        if (position != selectedPosition)
            vh.tickView.setVisibility(View.INVISIBLE);

        // The title is hidden on each bind, and only position 0 shows it again, so the unlock text
        // set below stays hidden on other rows.
        vh.titleView.setVisibility(View.GONE);
        // A row is locked when its name is missing from unlockedNames and no "adsRemoved" key
        // exists, the same test BackgroundClickListener uses.
        if (unlockedNames != null && !unlockedNames.contains(bgItem.name) && !((ChooseBackgroundActivity) context).prefs.contains("adsRemoved")) {

            vh.titleView.setText("Watch Free Video To Unlock Background");
            vh.lockView.setVisibility(View.VISIBLE);
        }

        if (position == 0) {

            vh.imageView.setImageResource(R.drawable.bg_zero);
            vh.titleView.setText("Choose From Gallery");
            vh.titleView.setTextColor(context.getResources().getColor(android.R.color.black));
            vh.titleView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
            vh.titleView.setVisibility(View.VISIBLE);
            vh.lockView.setVisibility(View.INVISIBLE);

        } else if (position < 12)
        {
            vh.imageView.setImageResource(bgItem.resourceId);
            vh.setIsRecyclable(false);
        } else {
            vh.imageView.setImageResource(bgItem.resourceId);
            vh.setIsRecyclable(false);

            // Each bind of a row whose file DownloadedBackgrounds does not report starts a new
            // ImageDownloadTask.
            if (!DownloadedBackgrounds.isDownloaded(bgItem.name))
                new ImageDownloadTask(bgItem.downloadUrl, bgItem.name).execute();

        }

        // Drawable id 0 means the image comes from a URL: thumbUrl unless it equals "" ignoring
        // case, otherwise downloadUrl.
        if(bgItem.resourceId == 0) {

            if(bgItem.thumbUrl.equalsIgnoreCase(""))
                c.d.a.b_2.b(vh.imageView.getContext()).a(bgItem.downloadUrl).a(vh.imageView);
            else
                c.d.a.b_2.b(vh.imageView.getContext()).a(bgItem.thumbUrl).a(vh.imageView);
        }

        // A new listener per bind captures this position and item.
        vh.itemView.setOnClickListener(new BackgroundClickListener(this, position, bgItem));
    }

    @Override
    public int getItemCount() {

        return backgrounds.size();
    }

    /**
     * Set false before each click-started attempt, and true once a(ph) has unlocked the item.
     */
    public Boolean rewardGranted = false;
    /**
     * Set by a click when nothing can be shown yet. V then calls b(), and P and Q clear it.
     */
    public Boolean rewardPending = false;

    /**
     * Below 5 adLoadRetries the request goes through loadRewardedAd; at 5 or more it goes to
     * rewardedVideoAd.a with the string constant and AdHelper.buildAdRequest(). For example, 3
     * takes the first branch and 5 the second; P and V reset the counter to 0.
     */
    public void showAd() {

        if (((ChooseBackgroundActivity) context).adLoadRetries < 5)
        {
            ((ChooseBackgroundActivity) context).loadRewardedAd();

        } else {

            ((ChooseBackgroundActivity)context).rewardedVideoAd.a("ca-app-pub-0000000000000000/0000000000", AdHelper.buildAdRequest());
        }
    }


    public class BackgroundViewHolder extends RecyclerView.ViewHolder {

        public TextView titleView;
        public ImageView imageView, lockView, tickView;

        public BackgroundViewHolder(View itemView) {
            super(itemView);

            titleView = (TextView) itemView.findViewById(R.id.textView);
            imageView = (ImageView) itemView.findViewById(R.id.imageView);
            tickView = (ImageView) itemView.findViewById(R.id.tickImage);
            lockView = (ImageView) itemView.findViewById(R.id.lockedImage);
        }
    }
}
