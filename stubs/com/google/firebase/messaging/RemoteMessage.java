// Stand-in for Firebase's push message: its data and an optional notification (title, body, click action).
package com.google.firebase.messaging;

import java.util.Map;

/**
 * Carries a given data map and notification; getData returns the map even when null, unlike
 * Firebase's.
 */
public class RemoteMessage {

    public static class Notification {
        private final String title, body, clickAction;

        public Notification(String title, String body, String clickAction) {
            this.title = title;
            this.body = body;
            this.clickAction = clickAction;
        }

        public String a() {
            return title;
        }

        public String b() {
            return body;
        }

        public String c() {
            return clickAction;
        }
    }

    private final Map<String, String> data;
    private final Notification notification;

    public RemoteMessage(Map<String, String> data, Notification notification) {
        this.data = data;
        this.notification = notification;
    }

    public Map<String, String> getData() {
        return data;
    }

    public Notification getNotification() {
        return notification;
    }
}
