/*
 * Starts the colour chooser, privacy policy and story screens directly and feeds the push-message
 * service and the reminder receiver, then checks header colours, texts and posted notifications.
 * The helpers read a view's ColorDrawable colour and TextView text, wrap the shadowed
 * NotificationManager and name the activity a notification's content intent would start. Theme
 * colour travels through prefs: the chooser writes it and the other screens paint their header
 * with it.
 */
package com.beltafen.blackdiary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.provider.Settings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.ads.AdHelper;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowWebView;

import java.util.HashMap;
import java.util.Map;

/** Screens and notifications that Android opens from an intent, a push message or an alarm. */
public class ScreensAndNotificationsTest extends AppTest {

    private static int header(Activity activity, int id) {
        // Assumes the header background is a ColorDrawable; any other drawable fails the cast.
        return ((ColorDrawable) activity.findViewById(id).getBackground()).getColor();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private ShadowNotificationManager notifications() {
        return shadowOf(app.getSystemService(NotificationManager.class));
    }

    private static String opens(Notification n) {
        return shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName();
    }

    @Test
    public void choosingAColourMakesItTheThemeColour() {
        // #141414 is the theme colour before any choice is made.
        assertEquals("#141414", AdHelper.getThemeColor(prefs));
        ChooseColorActivity screen = start(ChooseColorActivity.class, new Intent(app, ChooseColorActivity.class));
        RecyclerView list = screen.findViewById(R.id.colorsListView);
        assertEquals(7, list.getCount());
        // The fifth of seven rows; clicking it stores its text as the theme colour and repaints
        // this screen's header straight away.
        TextView row = (TextView) list.getChildAt(4);
        assertEquals("#3b444b", row.getText().toString());
        row.performClick();
        assertEquals("#3b444b", AdHelper.getThemeColor(prefs));
        assertEquals(Color.parseColor("#3b444b"), header(screen, R.id.ChangeThemeTopTextView));
    }

    @Test
    public void privacyPolicyShowsThePolicyUnderAThemedHeader() {
        prefs.edit().putString("themeColor", "#262626").commit();
        PrivacyPolicy screen = start(PrivacyPolicy.class, new Intent(app, PrivacyPolicy.class));
        // The policy is handed to the WebView as HTML text with a base URL, so its content can be
        // checked directly.
        ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) screen.findViewById(R.id.ppWebView)).getLastLoadDataWithBaseURL();
        assertTrue(page.data.contains("<h5>Your diary notes</h5>"));
        assertEquals("text/html", page.mimeType);
        assertEquals(Color.parseColor("#262626"), header(screen, R.id.privacyTopTextView));
    }

    @Test
    public void storyShowsTheMessageLineByLineAndBackClosesIt() {
        prefs.edit().putString("themeColor", "#0e1111").commit();
        StoryActivity story = start(StoryActivity.class, new Intent(app, StoryActivity.class)
                .putExtra("message", "Aries#Taurus").putExtra("category", "ASTROLOGY"));
        // Each # in the message becomes a line break; the ASTROLOGY category titles the screen
        // Horoscope, while null or news falls back to Stories.
        assertEquals("Aries\nTaurus", text(story, R.id.containerEditText));
        assertEquals("Horoscope", text(story, R.id.storyTopTextView));
        assertEquals(Color.parseColor("#0e1111"), header(story, R.id.storyTopTextView));
        story.onBackPressed();
        assertTrue(story.isFinishing());
        for (String category : new String[]{null, "news"}) {
            StoryActivity other = start(StoryActivity.class, new Intent(app, StoryActivity.class).putExtra("category", category));
            assertEquals("Stories", text(other, R.id.storyTopTextView));
        }
    }

    @Test
    public void pushMessagePostsANotificationThatOpensTheStory() {
        Robolectric.setupService(FirebaseIDService.class).onTokenRefresh();
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Map<String, String> data = new HashMap<>();
        data.put("activity", "notification");
        data.put("type", "astrology");
        data.put("message1", "Once ");
        data.put("message2", "upon");
        data.put("message4", "after a gap");
        service.onMessageReceived(new RemoteMessage(data, null));
        // A data-only message posts nothing; a notification part is needed.
        assertEquals(0, notifications().size());

        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Tale", "Read it", null)));
        Notification n = notifications().getNotification(0);
        assertEquals("Tale", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Read it", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent open = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(StoryActivity.class.getName(), open.getComponent().getClassName());
        // message1 and message2 joined as they are give "Once upon"; message4, which follows a
        // missing message3, is left out.
        assertEquals("Once upon", open.getStringExtra("message"));
        assertEquals("astrology", open.getStringExtra("category"));
        data.put("message1", "Later ");
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("Tale", "Read it", null)));
        // A repeated message replaces notification 0, and its intent carries the new text.
        assertEquals("Later upon", shadowOf(notifications().getNotification(0).contentIntent).getSavedIntent().getStringExtra("message"));

        data.put("activity", "update");
        service.onMessageReceived(new RemoteMessage(data, new RemoteMessage.Notification("New", "Look", null)));
        // activity set to update makes the notification open MainActivity instead of the story.
        assertEquals(MainActivity.class.getName(), opens(notifications().getNotification(0)));
    }

    @Test
    public void reminderPostsANotificationThatOpeningTheDiaryClears() {
        // An explicit broadcast to AlarmReceiver; idling delivers it on the main looper.
        app.sendBroadcast(new Intent(app, AlarmReceiver.class));
        idle();
        // The reminder is posted under id 1, while push messages above use id 0.
        Notification n = notifications().getNotification(1);
        assertEquals(R.layout.reminder_notification_layout, n.contentView.getLayoutId());
        assertEquals("Black Diary from Acme Studio", String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals(Settings.System.DEFAULT_NOTIFICATION_URI, n.sound);
        assertArrayEquals(new long[]{1000, 1000, 1000, 1000, 1000}, n.vibrate);
        assertEquals(AddDiary.class.getName(), opens(n));
        // Opening the main screen leaves no notification posted.
        startMain();
        assertEquals(0, notifications().size());
    }
}
