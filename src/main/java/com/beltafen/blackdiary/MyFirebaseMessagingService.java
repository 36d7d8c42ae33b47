/*
 * Turns incoming Firebase Cloud Messaging messages into a notification. onMessageReceived reads an
 * optional data payload for a routing flag (activity), a category (type) and up to fifteen story
 * fragments. Only when the message also carries a notification payload does it pass these, with
 * the title and body, to showNotification. showNotification opens StoryActivity with the joined
 * story when the flag is notification, and MainActivity otherwise.
 */
package com.beltafen.blackdiary;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends  FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        // These empty defaults remain when there is no data payload or parsing fails early, which
        // sends the tap to MainActivity.
        String msgCheckerString = "";
        String categoryAndMessageIdentifier = "";
        StringBuilder storyBuilder = new StringBuilder();

        if (remoteMessage.getData().size() > 0) {
            Log.d("FCM Service", "Message data payload: " + remoteMessage.getData());

            try {
                JSONObject jsonObject = new JSONObject(remoteMessage.getData());
                // getString throws JSONException for an absent key, so a payload without activity
                // or type skips the story loop entirely.
                msgCheckerString = jsonObject.getString("activity");
                categoryAndMessageIdentifier = jsonObject.getString("type");

                // Keys message1 through message15 are read in order, and the story is their plain
                // concatenation with no separator; StoryActivity later turns each # into a line
                // break.
                String[] messages = new String[15];

                messages[0] = "message1";
                messages[1] = "message2";
                messages[2] = "message3";
                messages[3] = "message4";
                messages[4] = "message5";
                messages[5] = "message6";
                messages[6] = "message7";
                messages[7] = "message8";
                messages[8] = "message9";
                messages[9] = "message10";
                messages[10] = "message11";
                messages[11] = "message12";
                messages[12] = "message13";
                messages[13] = "message14";
                messages[14] = "message15";

                // Because getString throws on a missing key, the loop stops at the first absent
                // messageN; with message1 to message3 present, the story holds those three and the
                // exception is caught below.
                for (int index = 0; index < messages.length; index++) {
                    if (jsonObject.getString(messages[index]) != null) {
                        String jsonSentence = jsonObject.getString(messages[index]);
                        storyBuilder.append(jsonSentence);

                    }

                }
            } catch (JSONException jsonException) {
                jsonException.printStackTrace();
            }

        }

        // Check if message contains a notification payload.
        if (remoteMessage.getNotification() != null) {
            String title = remoteMessage.getNotification().a();
            String body = remoteMessage.getNotification().b();
            String clickAction = remoteMessage.getNotification().c();

            Log.d("FCM Service", "Message Notification Title: " + title);
            Log.d("FCM Service", "Message Notification Body: " + body);
            Log.d("FCM Service", "Message Notification click_action: " + clickAction);

            // Data-only messages are parsed but produce no notification here.
            showNotification(title, body, msgCheckerString, storyBuilder.toString(), categoryAndMessageIdentifier);
        }
    }

    private void showNotification(String title, String body, String msgChecker, String storyBuilderString, String category) {
        Intent intent;

        // The match ignores case, so Notification or NOTIFICATION also routes to StoryActivity
        // with the message and category extras.
        if ((msgChecker.equalsIgnoreCase("notification"))) {
            intent = new Intent(this, StoryActivity.class);
            intent.putExtra("message", storyBuilderString);
            intent.putExtra("category", category);
        } else {
            intent = new Intent(this, MainActivity.class);
        }

        // CLEAR_TOP reuses an existing instance of the target activity in the task and finishes
        // the activities above it.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // FLAG_ONE_SHOT lets this pending intent fire only once; FLAG_UPDATE_CURRENT gives it this
        // message's extras.
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .a(R.mipmap.ic_launcher)
                .a(title)
                .b(body)
                .b(true)
                .setSound(defaultSoundUri)
                .a(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // Fixed id 0 makes each new push replace the previous one, and it differs from the
        // reminder's id 1, so the two never overwrite each other.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.b());
    }
}
