/*
 * Shows a help menu from an image button and runs the chosen entry, which opens the tutorial, a
 * web page, Messenger, an email chooser or a YouTube video. The constructor fills items with seven
 * entries when any subscription is active and five otherwise. onItemClick maps the tapped position
 * back to an action in the same order, so the two lists must change together. The dialog must be
 * shown by onClick or click before onItemClick runs, because onItemClick dismisses it. Every
 * action records an analytics event before it starts anything.
 */
package com.lorbera.lorbera.activity.button;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.lorbera.lorbera.R;
import com.lorbera.lorbera.analiitycs.FirebaseAn;
import com.lorbera.lorbera.billing.Subscription;
import com.lorbera.lorbera.dialog.DialogBase;

import java.util.Locale;

public class ButtonHelp extends ButtonWithActivity implements AdapterView.OnItemClickListener {

    /**
     * Menu labels shown in the dialog; index i here is the position that onItemClick receives.
     */
    String[] items;
    /**
     * The list dialog that is currently open; onClick and click set it, and onItemClick dismisses
     * it.
     */
    Dialog dialog;

    /**
     * Fixed once from the default locale; true selects the Polish variants of the FAQ page, the
     * about page and the video.
     */
    boolean isPl = Locale.getDefault().getLanguage().equals("pl");
    /**
     * Read once when the object is created, so a subscription bought later only changes the menu
     * of a new ButtonHelp.
     */
    private boolean subscriptionActive = Subscription.isActiveAny();

    public ButtonHelp(Activity activity, ImageView imageView) {
        super(activity, imageView);
        // With a subscription, the tutorial and about entries come first and every other entry
        // moves down by two positions.
        if (subscriptionActive) {
            items = new String[7];
            items[0] = activity.getString(R.string.help_how_to_calibrate);
            items[1] = activity.getString(R.string.what_is_lorbera);
            items[2] = activity.getString(R.string.help_show_questions);
            items[3] = activity.getString(R.string.help_ask_on_fb);
            items[4] = activity.getString(R.string.help_send_email);
            items[5] = activity.getString(R.string.help_youtube);
            items[6] = activity.getString(R.string.help_show_add_payment);
        } else {
            items = new String[5];
            items[0] = activity.getString(R.string.help_show_questions);
            items[1] = activity.getString(R.string.help_ask_on_fb);
            items[2] = activity.getString(R.string.help_send_email);
            items[3] = activity.getString(R.string.help_youtube);
            items[4] = activity.getString(R.string.help_show_add_payment);
        }
    }

    @Override
    public void onClick(View v) {
        FirebaseAn.track("HELP BUTTON TAPPED");
        FirebaseAn.track("main_help_click");
        // A tap records two events and opens the menu with this object as the item listener.
        dialog = DialogBase.showList(activity, items, this);
    }

    @Override
    public void click() {
        FirebaseAn.track("main_help_sub_back");
        dialog = DialogBase.showList(activity, items, this);
    }

    public void hide() {
        // GONE also removes the button from the layout, not only from view.
        imageView.setVisibility(View.GONE);
    }

    public void show() {
        imageView.setVisibility(View.VISIBLE);
    }

    private void showTutorial() {
        FirebaseAn.track("help_tutorial");
        // Opens the tutorial screen and leaves this activity running underneath it.
        Navigation.startActivityHelp(activity);
    }

    private void showFaq() {
        FirebaseAn.track("help_faq");
        String url;
        if (isPl) {
            url = "https://app.example/pl/faq";
        } else {
            url = "https://app.example/en/faq";
        }
        // An ACTION_VIEW intent with an https URL lets the system choose the app that shows the
        // page.
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        activity.startActivity(i);
    }

    private void showAbout() {
        FirebaseAn.track("help_about");
        String url;
        if (isPl) {
            url = "https://app.example/pl";
        } else {
            url = "https://app.example/en";
        }
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(url));
        activity.startActivity(i);
    }

    private void openMessenger() {
        FirebaseAn.track("help_fb");
        // Appends the numeric id as the last path segment of the messenger URI.
        Uri uri = ContentUris.withAppendedId(Uri.parse("fb-messenger://user/"), Long.valueOf("1000000000000001"));
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            FirebaseAn.track("help_fb_not_installed");
        }
    }

    private void sendEmailTo() {
        FirebaseAn.track("help_email");

        String SUBJECT = "LorbeRa app ";
        String TEXT = " ";
        String TO = "support@app.example";

        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        // The recipient goes in both the mailto URI and EXTRA_EMAIL, and the draft body is a
        // single space.
        emailIntent.setDataAndType(Uri.parse("mailto:" + TO), "text/html");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{TO});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT);
        emailIntent.putExtra(Intent.EXTRA_TEXT, TEXT);
        // The chooser lets the user pick any app that accepts the send intent.
        activity.startActivity(Intent.createChooser(emailIntent, "Email"));
    }

    private void showLorberaYoutubeChannel() {
        FirebaseAn.track("help_youtube_ms");
        try {
            // No package is set, so any app that handles the link, including a browser, can open
            // the channel.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/channel/UC0000000000000000000000")));
        } catch (ActivityNotFoundException e) {
            FirebaseAn.track("help_yt_not_installed");
        }
    }

    private void showPayYoutube() {
        FirebaseAn.track("help_youtube_pay");
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // Limiting the intent to the YouTube app makes a device without that app throw
            // ActivityNotFoundException, which is caught below.
            intent.setPackage("com.google.android.youtube");
            String url;
            if (isPl) {
                url = "https://www.youtube.com/watch?v=AAAAAAAAAAA";
            } else {
                url = "https://www.youtube.com/watch?v=BBBBBBBBBBB";
            }
            intent.setData(Uri.parse(url));
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            FirebaseAn.track("help_ytpay_not_installed");
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The menu is dismissed for every position, including positions that match no case.
        dialog.dismiss();
        // Uses the same flag as the constructor so positions match items; for example, position 2
        // opens the FAQ with a subscription and the email chooser without one.
        if (subscriptionActive) {
            switch (position) {
                case 0:
                    showTutorial();
                    break;
                case 1:
                    showAbout();
                    break;
                case 2:
                    showFaq();
                    break;
                case 3:
                    openMessenger();
                    break;
                case 4:
                    sendEmailTo();
                    break;
                case 5:
                    showLorberaYoutubeChannel();
                    break;
                case 6:
                    showPayYoutube();
                    break;
                default:
                    break;
            }
        } else {
            switch (position) {
                case 0:
                    showFaq();
                    break;
                case 1:
                    openMessenger();
                    break;
                case 2:
                    sendEmailTo();
                    break;
                case 3:
                    showLorberaYoutubeChannel();
                    break;
                case 4:
                    showPayYoutube();
                    break;
            }
        }
    }
}
