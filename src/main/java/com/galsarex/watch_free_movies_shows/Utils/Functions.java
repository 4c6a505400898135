package com.galsarex.watch_free_movies_shows.Utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.google.android.material.snackbar.Snackbar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers shared by the screens: system bars, snackbar, keyboard, dates, age, the
 * "Read More" text, sharing, YouTube trailers and the player's WebViewClient.
 */
public class Functions {

    /** Draws the home screen under a transparent status bar. */
    public static void setStatusBarTransparent(Context context) {
        Window window = ((Activity) context).getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /** Restores the normal system bars. */
    public static void showSystemUI(Context context) {
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
    }

    /** Full screen: hides the status and navigation bars. */
    public static void hideSystemUI(Context context) {
        ((Activity) context).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    /** Shows the normal system bars with the status bar in the given colour resource. */
    public static void changeStatusBarColor(Context context, int colorRes) {
        showSystemUI(context);
        Window window = ((Activity) context).getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(ContextCompat.getColor(context, colorRes));
    }

    public static void showSnackBar(Activity activity, String message) {
        Snackbar.make(activity.findViewById(android.R.id.content), message, Snackbar.LENGTH_LONG).show();
    }

    public static void hideKeyboard(Context context, View view) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Reformats a date, e.g. ("2021-03-05", "yyyy-MM-dd", "MMM d, yyyy") gives "Mar 5, 2021"; an unreadable date comes back as given. */
    public static String changeDateFormat(String date, String fromFormat, String toFormat) {
        try {
            Date parsed = new SimpleDateFormat(fromFormat, Locale.ENGLISH).parse(date);
            return new SimpleDateFormat(toFormat, Locale.ENGLISH).format(parsed);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /** Whole years from the birth date (month 1-12) to today. */
    public static int getAge(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        int age = today.get(Calendar.YEAR) - year;
        int thisMonth = today.get(Calendar.MONTH) + 1;
        if (thisMonth < month || (thisMonth == month && today.get(Calendar.DAY_OF_MONTH) < day)) {
            age--;
        }
        return age;
    }

    /**
     * Cuts the text to maxLine lines and ends it with expandText; a tap on expandText shows the
     * whole text (viewMore true). Runs once the TextView is laid out.
     */
    public static void makeTextViewResizable(final TextView tv, final int maxLine, final String expandText, final boolean viewMore) {
        final CharSequence full = tv.getText();
        tv.post(() -> {
            if (tv.getLayout() == null || tv.getLineCount() <= maxLine || !viewMore) {
                return;
            }
            int end = tv.getLayout().getLineEnd(maxLine - 1);
            end = Math.max(0, end - expandText.length());
            SpannableStringBuilder text = new SpannableStringBuilder(full.subSequence(0, end)).append(expandText);
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    tv.setText(full);
                }
            }, end, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tv.setText(text);
            tv.setMovementMethod(LinkMovementMethod.getInstance());
        });
    }

    public static void shareApp(Context context, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share via"));
    }

    /** Opens the trailer in the YouTube app, or in the browser when the app is missing. */
    public static void watchYoutubeVideo(Context context, String key) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + key)));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + key)));
        }
    }

    /** Keeps the player's pages in its WebView and shows the progress bar while one loads. */
    public static class MyBrowser extends WebViewClient {
        private final ProgressBar progressBar;

        public MyBrowser(ProgressBar progressBar) {
            this.progressBar = progressBar;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            progressBar.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            progressBar.setVisibility(View.GONE);
        }
    }
}
