/*
 * Hosts the game view with a bottom-centered banner, and keeps interstitial and rewarded ads in
 * fields loaded through callbacks. onCreate sets up the full-screen window and game view, starts
 * Firebase Analytics on a background thread, and starts ad loading once the Mobile Ads SDK
 * finishes initializing. It also derives Progress.playerName from a hex digest of a
 * secure-settings id. Further methods show and hide the banner with the lifecycle while
 * AppState.enabled is set, log analytics events, post notifications, share to WhatsApp and show an
 * exit confirmation dialog. UI work from other threads is posted through runOnUiThread.
 */
package com.ralnoria.superwords.main;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.app.NotificationCompat;

import com.ralnoria.superwords.R;

import app.state.AppState;
import app.state.AssetManager;
import app.state.Progress;

import backend.AndroidApplication;
import backend.AndroidApplicationConfiguration;
import backend.CacheDirectory;
import backend.GameView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.internal.client.MobileAdsClient;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.firebase.analytics.FirebaseAnalytics;

import input.Controls;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import strings.StringDecoder;

public class MainActivity extends AndroidApplication {
    /**
     * Null until a rewarded ad loads and again after a failed load; loadRewardedAd and loadAds
     * test it to decide whether to start a load.
     */
    RewardedAd rewardedAd;

    /**
     * Same life cycle as rewardedAd, but for the interstitial and loadInterstitialAd.
     */
    InterstitialAd interstitialAd;

    /**
     * Static counter for notification ids. It is pre-incremented before each notify, so the first
     * id is 1, and each later call uses a new id and so does not replace an earlier notification.
     */
    public static int notificationId = 0;

    AdView bannerAdView;

    /**
     * Stays null until the background thread in onCreate assigns it; logEvent and
     * logEventWithValue do nothing while it is null.
     */
    private FirebaseAnalytics analytics = null;

    /**
     * Starts a load only when no interstitial is held. The callback clears the field on failure
     * and, on success, stores the ad and attaches a full-screen callback.
     */
    public final void loadInterstitialAd() {
        if (interstitialAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            String s = strings.StringDecoder.decode(-6256441546893997704L);
            InterstitialAd.load(this, "", adRequest, new InterstitialAdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(LoadAdError error) {
                    strings.StringDecoder.decode(-6256444553371104904L);
                    interstitialAd = null;
                }

                @Override
                public final void onAdLoaded(Object o) {
                    InterstitialAd ad = (InterstitialAd) o;
                    strings.StringDecoder.decode(-6256444699399992968L);
                    interstitialAd = ad;
                    // Inside the anonymous callback, this is the InterstitialAdLoadCallback, so
                    // that object is what InterstitialFullScreenCallback receives, not the
                    // activity.
                    interstitialAd.setFullScreenContentCallback(new InterstitialFullScreenCallback(this));
                }
            });
        }
    }

    /**
     * Same pattern as loadInterstitialAd for the rewarded ad. Here this again refers to the load
     * callback passed to RewardedFullScreenCallback.
     */
    public final void loadRewardedAd() {
        if (rewardedAd == null) {
            AdRequest adRequest = new AdRequest.Builder().build();
            String s = strings.StringDecoder.decode(-6256441559778899592L);
            RewardedAd.load(this, "", adRequest, new RewardedAdLoadCallback() {
                @Override
                public final void onAdFailedToLoad(LoadAdError error) {
                    strings.StringDecoder.decode(-6256444364392543880L);
                    rewardedAd = null;
                }

                @Override
                public final void onAdLoaded(Object o) {
                    RewardedAd ad = (RewardedAd) o;
                    rewardedAd = ad;
                    strings.StringDecoder.decode(-6256444493241562760L);
                    rewardedAd.setFullScreenContentCallback(new RewardedFullScreenCallback(this));
                }
            });
        }
    }

    /**
     * Each call starts a new DeviceInfoReporter thread, so repeated calls send repeated reports.
     */
    public final void checkForUpdates() {
        new DeviceInfoReporter().start();
    }

    /**
     * Posts a notification whose text is the content of a file in the app's files directory. If
     * reading fails for any reason, the text stays at a decoded default.
     */
    public static void showNotification(Context context) {
        String text = StringDecoder.decode(-6256449342259639944L);
        try {
            File appD = context.getFilesDir();
            File file = new File(appD, StringDecoder.decode(-6256449329374738056L));
            text = readFile(file.getAbsolutePath());
        } catch (Exception e) {
        }
        // Text of two characters or fewer posts nothing.
        if (text.length() > 2) {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Tapping opens MainActivity with CLEAR_TOP, removing activities above an existing
            // instance. FLAG_ONE_SHOT lets the PendingIntent be sent only once.
            PendingIntent pendingIntent =
                    PendingIntent.getActivity(context, 0, intent,
                            PendingIntent.FLAG_ONE_SHOT);
            String channelId = StringDecoder.decode(-6256449445338855048L);
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelId);
            builder.setSmallIcon(R.drawable.ic_notification);
            NotificationCompat.BigTextStyle bigTextStyle = new NotificationCompat.BigTextStyle();
            bigTextStyle.bigText(text);
            builder.setStyle(bigTextStyle);
            builder.setContentTitle(wordgame.StringDecoder.decode(StringDecoder.decode(-6256449436748920456L)));
            builder.setContentText(text);
            builder.setAutoCancel(true);
            builder.setPriority(NotificationCompat.PRIORITY_DEFAULT);
            builder.setContentIntent(pendingIntent);
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(StringDecoder.decode(-6256449488288528008L));
            // The channel is created on every call. Creating a channel with an existing id does
            // not make a second channel.
            NotificationChannel channel = new NotificationChannel(channelId, StringDecoder.decode(-6256449561302972040L),
                    NotificationManager.IMPORTANCE_DEFAULT);
            notificationManager.createNotificationChannel(channel);

            notificationManager.notify(++notificationId, builder.build());
        }

    }

    /**
     * Reads the whole file and appends a decoded separator after every line, including the last.
     * The finally block closes the reader on both success and error.
     */
    private static String readFile(String pathname) throws IOException {
        BufferedReader br = new BufferedReader(new FileReader(pathname));
        try {
            StringBuilder sb = new StringBuilder();
            String line = br.readLine();
            while (line != null) {
                sb.append(line);
                sb.append(StringDecoder.decode(-6256449363734476424L));
                line = br.readLine();
            }
            return sb.toString();
        } finally {
            br.close();
        }
    }

    /**
     * Records that the alert was seen before the dialog appears. The positive button saves the
     * decline choice, and the negative button posts an ExitTask to the UI thread.
     */
    public final void showConfirmDialog() {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Any which value other than the two buttons, such as a dialog dismissal, does
                // nothing.
                switch (which) {
                    case DialogInterface.BUTTON_POSITIVE:
                        AssetManager.saveNoThanks();
                        break;
                    case DialogInterface.BUTTON_NEGATIVE:
                        MainActivity mainActivity = MainActivity.this;
                        ExitTask task = new ExitTask(mainActivity, mainActivity);
                        mainActivity.runOnUiThread(task);
                }
            }
        };
        AssetManager.saveAlertSeen();
        ExitDialogTask task = new ExitDialogTask(this, listener);
        runOnUiThread(task);
    }

    @Override
    protected final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Publishes this activity in AppState before anything else, so code reached through
        // AppState.mainHelper during setup can find it.
        AppState.mainHelper = this;
        try {
            // If the package lookup fails, AppState.version keeps whatever value it held before.
            AppState.version = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
        }
        Intent intent = this.getIntent();
        String action = intent.getAction();
        strings.StringDecoder.decode(-6256441302080861832L);
        // Uses the launching intent's data URI when present, or a decoded default otherwise, and
        // rewrites a decoded substring of it when that substring appears.
        Uri data = intent.getData();
        String adId = strings.StringDecoder.decode(-6256441289195959944L);
        if (data != null) {
            adId = data.toString();
        }
        if (adId.length() > 0) {
            if (adId.contains(strings.StringDecoder.decode(-6256441293490927240L))) {
                adId = adId.replace(strings.StringDecoder.decode(-6256441336440600200L),
                        strings.StringDecoder.decode(-6256441430929880712L));
            }
        }
        strings.StringDecoder.decode(-6256441452404717192L);
        RelativeLayout relativeLayout = new RelativeLayout(this);
        // The no-title feature must be requested before setContentView, which is called at the end
        // of this method.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
        AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
        config.g = true;
        config.f = 2;
        config.h = 64;
        config.a = 8;
        config.b = 8;
        config.c = 8;
        config.d = 8;
        config.e = 16;
        Controls controls = new Controls();
        // The cache path is stored before initializeForView creates the game view.
        AppState.cacheDir = new CacheDirectory().getPath(this.getApplicationContext());
        GameView view = initializeForView(controls, config);

        final Context context = this;

        // Analytics starts off the main thread, so logEvent calls made before this thread assigns
        // analytics are dropped. Any exception leaves analytics null and the app runs without
        // events.
        new Thread() {
            @Override
            public void run() {
                try {
                    try {
                        analytics = FirebaseAnalytics.getInstance(context);
                        analytics.enableAnalyticsCollection();
                    } catch (Exception e) {
                    }
                } catch (Exception e) {
                }
            }
        }.start();

        // Both ad loads wait until the Mobile Ads SDK reports that initialization is complete.
        OnInitializationCompleteListener initializationCompleteCallback = new OnInitializationCompleteListener() {
            @Override
            public final void onInitializationComplete() {
                loadInterstitialAd();
                loadRewardedAd();
            }

        };
        MobileAdsClient.getInstance().initialize(this, initializationCompleteCallback);
        bannerAdView = new AdView(this);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId("");
        // The game view is added before the banner, so the banner draws above it, aligned to the
        // bottom and centered horizontally.
        relativeLayout.addView(view);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        relativeLayout.addView(bannerAdView, params);
        this.setContentView(relativeLayout);
        String deviceId =
                Settings.Secure.getString(getContentResolver(), StringDecoder.decode(-6256441495354390152L));
        audio.Audio track = AssetManager.currentTrack;
        try {
            String algo = "";
            MessageDigest digest = MessageDigest.getInstance(algo);
            digest.update(deviceId.getBytes());
            byte[] messageDigest = digest.digest();
            StringBuffer hexString = new StringBuffer();
            String sdf = "";
            // Masking with 0xFF turns each signed byte into 0–255, and padding keeps two hex
            // digits per byte. For example, -1 becomes "ff" and 10 becomes "0a".
            for (byte aMessageDigest : messageDigest) {
                sdf = Integer.toHexString(0xFF & aMessageDigest);
                while (sdf.length() < 2) {
                    sdf = "0" + sdf;
                }
                hexString.append(sdf);
            }
            sdf = hexString.toString();
            Progress.playerName = sdf;
        } catch (NoSuchAlgorithmException e) {
            // An unavailable digest algorithm leaves the player name empty.
            Progress.playerName = "";
        }
    }

    /**
     * Logs an event that carries one parameter whose key and value are both the event name.
     */
    public final void logEvent(String name) {
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString(name, name);
            analytics.logEvent(params, name);
        }
    }

    /**
     * Logs an event with one string parameter supplied by the caller.
     */
    public final void logEventWithValue(String name, String param, String value) {
        if (analytics != null) {
            Bundle params = new Bundle();
            params.putString(param, value);
            analytics.logEvent(params, name);
        }
    }

    /**
     * Shares a language-specific image and the player's display name with WhatsApp. For example,
     * language "EN" selects ".../wa_en.jpg". getPackageInfo throws if WhatsApp is not installed,
     * so the intent is launched only when the package exists, and otherwise a toast is posted to
     * the UI thread.
     */
    public final void shareToWhatsAppWithImage() {
        PackageManager pm = this.getPackageManager();
        try {
            String uriStr =
                    "content://wordgame.example/wa_" + Progress.appLanguage.toLowerCase() + ".jpg";
            Uri imageUri = Uri.parse(uriStr);
            Intent waIntent = new Intent(StringDecoder.decode(-6256442861153990280L));
            waIntent.setType(StringDecoder.decode(-6256442959938238088L));
            waIntent.putExtra(StringDecoder.decode(-6256442994297976456L), imageUri);
            waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String text = wordgame.StringDecoder.decode(Progress.displayName + StringDecoder.decode(-6256443114557060744L));
            text = text + StringDecoder.decode(-6256447886265726600L);
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(StringDecoder.decode(-6256448375891998344L), text);
            startActivityForResult(waIntent, 1);
        } catch (PackageManager.NameNotFoundException e) {
            this.runOnUiThread(new WhatsAppNotFoundToast(this));
        }
    }

    /**
     * Same flow as shareToWhatsAppWithImage, with a fixed decoded message and its own toast on
     * failure.
     */
    public final void shareToWhatsAppWithText() {
        PackageManager pm = this.getPackageManager();
        try {
            String uriStr =
                    "content://wordgame.example/wa_" + Progress.appLanguage.toLowerCase() + ".jpg";
            Uri imageUri = Uri.parse(uriStr);
            Intent waIntent = new Intent(StringDecoder.decode(-6256441624203409032L));
            waIntent.setType(StringDecoder.decode(-6256441722987656840L));
            waIntent.putExtra(StringDecoder.decode(-6256441757347395208L), imageUri);
            waIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            String text = wordgame.StringDecoder.decode(StringDecoder.decode(-6256441877606479496L));
            text = text + StringDecoder.decode(-6256442277038438024L);
            pm.getPackageInfo("com.whatsapp", PackageManager.GET_META_DATA);
            waIntent.setPackage("com.whatsapp");
            waIntent.putExtra(StringDecoder.decode(-6256442732304971400L), text);
            startActivityForResult(waIntent, 1);
        } catch (PackageManager.NameNotFoundException e) {
            this.runOnUiThread(new WhatsAppMissingToast(this));
        }
    }

    /**
     * Builds the request on the calling thread, then loads, shows and resumes the banner on the UI
     * thread, which AdView requires. Each call starts a new banner load.
     */
    public final void showBanner() {
        AdRequest request = new AdRequest.Builder().build();
        Runnable r = new Runnable() {
            public void run() {
                bannerAdView.loadAd(request);
                bannerAdView.setVisibility(View.VISIBLE);
                bannerAdView.resume();
            }
        };
        runOnUiThread(r);
    }

    /**
     * Pauses the banner before hiding it, both on the UI thread.
     */
    public final void hideBanner() {
        Runnable r = new Runnable() {
            public void run() {
                bannerAdView.pause();
                bannerAdView.setVisibility(View.GONE);
            }
        };
        runOnUiThread(r);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Banner handling in onDestroy, onPause and onResume happens only while AppState.enabled
        // is set.
        if (AppState.enabled) {
            hideBanner();
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        if (AppState.enabled) {
            hideBanner();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (AppState.enabled) {
            showBanner();
        }
    }

    public final void openUrl(String url) {
        Intent intent = new Intent(StringDecoder.decode(-6256448470381278856L), Uri.parse(url));
        startActivity(intent);
    }

    /**
     * Each load is posted to the UI thread only when its field is null at this moment, and
     * loadInterstitialAd and loadRewardedAd repeat the null check when they run.
     */
    public final void loadAds() {
        if (interstitialAd == null) {
            Runnable r = new Runnable() {
                public void run() {
                    loadInterstitialAd();
                }
            };
            runOnUiThread(r);
        }

        if (rewardedAd == null) {
            Runnable r = new Runnable() {
                public void run() {
                    loadRewardedAd();
                }
            };
            runOnUiThread(r);
        }

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(StringDecoder.decode(-6256441551188965000L));
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            networkInfo.isConnected();
        }
    }
}
