/*
 * Displays the privacy policy screen. The policy text is an inline HTML string rendered in a
 * WebView rather than loaded from a URL. The header text view is tinted with the theme color read
 * from the shared preference file through AdHelper.
 */
package com.beltafen.blackdiary;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import app.ads.AdHelper;

public class PrivacyPolicy extends Activity {

    SharedPreferences preferences;
    SharedPreferences.Editor editor;

    TextView topTextView;
    WebView webView;
    /**
     * Holds a color string for Color.parseColor, which must parse it or onCreate throws
     * IllegalArgumentException.
     */
    String bgColor = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);

        preferences = getSharedPreferences(getResources().getString(R.string.SHARED_PREFRENCE_NAME), MODE_PRIVATE);
        editor = getSharedPreferences(getResources().getString(R.string.SHARED_PREFRENCE_NAME), MODE_PRIVATE).edit();

        bgColor = AdHelper.getThemeColor(preferences);

        topTextView = (TextView) findViewById(R.id.privacyTopTextView);
        webView = (WebView) findViewById(R.id.ppWebView);

        // Policy edits go directly into this string, which is plain HTML with h5 headings and
        // paragraphs; any double quote inside it must be escaped for Java.
        String pp = "<html>\n" +
                "        <body>\n" +
                "            <h5>Here we are mentioning our privacy policy for our beFree Diary</h5>\n" +
                "            <p>Our team is submitting you this privacy that will make you to understand how we are using your diary notes. We highly recommend you to read this privacy policy carefully before starting to use beFree. So, you can easily make your notes with our beFree with a clarified knowledge.\n" +
                "            </p>\n" +
                "            <h5>You identical Information</h5>\n" +
                "            <p>Your identical information that your are submitting here such as your name, your profile image are NOT BEING COLLECTED, STORED or USED by beFree.\n" +
                "We will get your email address while you are requesting us to accomplish your needs. Then only we will use your email address to response you and accomplish your needs.(example while forgetting PIN - not implemented in this version)</p>\n" +
                "\n" +
                "            <h5>Your diary notes</h5>\n" +
                "          <p>  All the notes you are entering is ONLY on your device. We do NOT gather or pass it to anywhere.</p>\n" +
                "\n" +
                "            <h5>Why Location Permission?</h5>\n" +
                "            <p>While advertisers such as Google Admob API needs to target ads by users location then that location details will be helpful for them. OTHERWISE we do NOT collect your location information.\n" +
                "</p>\n" +
                "\n" +
                "            <h5>Acceptance</h5>\n" +
                "            <p>By using beFree you agree to the terms and conditions of this policy. If you are not accepting these terms, Please be kind enough to uninstall beFree. Privacy policy might change with updates without any prior notice.\n" +
                "</p>\n" +
                "        </body>\n" +
                "    </html>";

        // loadDataWithBaseURL takes the markup as is, unlike loadData, which needs characters such
        // as # and % encoded. The null base URL makes the page load as about:blank, so relative
        // links would not resolve, and the null history URL also defaults to about:blank.
        webView.loadDataWithBaseURL(null,pp,"text/html","utf-8",null);

        // The header is tinted only here, so a theme change made while this screen is open shows
        // only after the screen is recreated.
        topTextView.setBackgroundColor(Color.parseColor(bgColor));

    }
}
