/*
 * Hosts the Unity player in a FrameLayout that stacks, bottom to top, the game view, a 1x1 view, a
 * login button kept GONE, a help web view kept GONE until opened, and the splash, so the splash
 * covers everything until the game's script calls hideSplash. onCreate wires the billing chain
 * (PurchaseManager as BillingManager's listener, this activity as its BillingCallback), the
 * Facebook callback manager, and a main-looper Handler that carries both the splash sound post and
 * the purchase verification timeout. The static entry points read sPlayerActivity and do nothing
 * while it is null; most of them hop onto the UI thread before touching views.
 */
package com.game.puzzle.escape.saving.noah;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.billingclient.api.SkuDetails;
import com.facebook.CallbackManager;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.widget.LoginButton;
import com.game.puzzle.escape.saving.noah.async.LoadValueTask;
import com.game.puzzle.escape.saving.noah.billing.SkuUtils;
import com.game.puzzle.escape.saving.noah.billing.client.BillingCallback;
import com.game.puzzle.escape.saving.noah.billing.client.BillingManager;
import com.game.puzzle.escape.saving.noah.config.RemoteConfigHelper;
import com.game.puzzle.escape.saving.noah.notification.InstantWakeupHelper;
import com.game.puzzle.escape.saving.noah.notification.UserNotificationManager;
import com.game.puzzle.escape.saving.noah.util.PrefsHelper;
import com.unity3d.player.UnityPlayer;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game's activity: shows the Unity view with the splash over it, sets going the helpers only it
 * can create, and offers the game's scripts one static entry point per helper they start.
 */
public class UnityPlayerActivity extends BaseActivity implements BillingCallback {
    /**
     * Set in onCreate and cleared in onDestroy only if it still points to this instance, so a
     * newer activity created before an older one is destroyed keeps its reference.
     */
    public static UnityPlayerActivity sPlayerActivity;
    /**
     * True between onResume and onPause.
     */
    public static boolean mIsRunning;
    // Set by AlarmReceiver when the instant wakeup was shown while this activity was in the
    // background; cleared when the activity comes back.
    public static boolean mWakeUpBackground;
    public static boolean sVerifyEnabled = true;
    public static long serverTimestampInSec;
    /**
     * queryConfig returns without a request while this is true.
     */
    public static boolean mLoadingTestConfig;
    // Set only when billing reports the remove-ads SKU as purchased (onPurchaseSuccess).
    private static boolean sRemoveAdsUnlocked;

    /**
     * Keys that createIntentFromNtf writes; handleNtfIntent reads only the type, and only after
     * hasExtra confirms it is there.
     */
    static final String EXTRA_NTF_TYPE = "ntf_type";
    static final String EXTRA_NTF_EXTRA = "ntf_extra";

    // The verification timeout message: ListenerHandler answers what == 1 with obj the token.
    static final int MSG_VERIFY_TIMEOUT = 1;
    /**
     * Example: verifyIap called at time t posts the timeout message for t + 5000 ms; onDestroy
     * drops it with every other pending message.
     */
    static final long VERIFY_TIMEOUT_MS = 5000;

    // The SKUs that PurchasePrices knows.
    static final List<String> KNOWN_SKUS = Arrays.asList("coin_1", "coin_2", "coin_5", "coin_10",
            "coin_20", "coin_40", "beginner_bundle", "big_bundle", "super_bundle", "mega_bundle",
            "giant_bundle", "vip_bundle");

    public AppEventsLogger mEventLogger;
    public LoginButton loginButton;
    public FbInfoCallback gotFbInfoCallback;
    public FaqWebView mFaqView;
    public View hiddenView;
    public ProgressBar progressbar;
    public TextView progressTxt;
    public View spView;
    /**
     * Main-looper handler whose messages go to ListenerHandler; it must exist before verifyIap or
     * the sound post in onCreate use it.
     */
    public Handler mVerifyHandler;
    /**
     * Holds the listener of the latest verifyIap call; a second call replaces the first.
     */
    public PurchaseManager.PurchaseListener mVerifyListener;
    public String mConfigString;
    /**
     * requestLoginConfig sets this before starting LoginConfigTask and returns early while it is
     * true.
     */
    public boolean mLoadingConfig;
    /**
     * getHomeContent sets this before starting HomeConfigTask and returns early while it is true.
     */
    public boolean mLoadingHomeConfig;

    protected UnityPlayer mUnityPlayer;
    private CallbackManager mCallbackManager;
    private PurchaseManager mPurchaseManager;
    private BillingManager mBillingManager;
    /**
     * SKU details by SKU id, filled by addSkuDetails; a repeated SKU replaces the earlier entry.
     */
    private final Map<String, SkuDetails> mSkuDetails = new HashMap<>();
    private MediaPlayer mSoundPlayer;
    private ValueAnimator mLoadingAnimator;
    private ValueAnimator mLoadingAnimatorAlt;

    /**
     * Told whether the Facebook profile info was fetched; onCreate installs EmptyUnityCallback,
     * and the field can be replaced afterwards.
     */
    public interface FbInfoCallback {
        void onFbInfoReady();

        void onFbInfoFailed();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        sPlayerActivity = this;

        // A FrameLayout draws later children above earlier ones, so the order of addView below is
        // the stacking order, with the splash on top.
        FrameLayout root = new FrameLayout(this);
        mUnityPlayer = new UnityPlayer(this);
        root.addView(mUnityPlayer, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // A 1x1 view in the layout that serves as the target of haptic feedback.
        hiddenView = new View(this);
        root.addView(hiddenView, new FrameLayout.LayoutParams(1, 1));

        // The button stays GONE in this class; it is used only for registering
        // FacebookLoginCallback, while loginWithFacebook drives LoginManager directly.
        loginButton = new LoginButton(this);
        loginButton.setVisibility(View.GONE);
        root.addView(loginButton, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mFaqView = new FaqWebView(this);
        mFaqView.setVisibility(View.GONE);
        root.addView(mFaqView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Added last so it covers the game and, being clickable, takes its touches until hidden.
        root.addView(createSplash(), new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        setContentView(root);

        // A start from a notification is handled here; a later one, arriving while the activity is
        // alive, comes through onNewIntent.
        handleNtfIntent(getIntent());

        mEventLogger = AppEventsLogger.newLogger(this);
        RemoteConfigHelper.fetchConfig();

        mVerifyHandler = new Handler(Looper.getMainLooper(), new ListenerHandler(this));
        mPurchaseManager = new PurchaseManager(this);
        // BillingManager starts connecting in its constructor and reports to PurchaseManager; the
        // activity, as BillingCallback, answers notifyBillingManagerReady with a SKU query.
        mBillingManager = new BillingManager(this, mPurchaseManager);

        // The callback manager must exist before onActivityResult forwards the Facebook login
        // result to it.
        mCallbackManager = CallbackManager.Factory.create();
        gotFbInfoCallback = new EmptyUnityCallback(this);
        loginButton.registerCallback(mCallbackManager, new FacebookLoginCallback(this));

        startLoadingProgress();
        // Posted rather than run, so the sound starts only after onCreate has returned and the
        // main looper turns.
        mVerifyHandler.post(new SoundPlayRunnable(this));
    }

    private View createSplash() {
        LinearLayout splash = new LinearLayout(this);
        splash.setOrientation(LinearLayout.VERTICAL);
        splash.setGravity(Gravity.CENTER);
        splash.setBackgroundColor(Color.BLACK);
        // The splash takes the touches, so the game below is not played through it.
        splash.setClickable(true);

        // The horizontal style gives a determinate bar whose value runs from 0 to the max of 100
        // that the animators drive.
        progressbar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressbar.setMax(100);
        progressbar.setProgress(0);
        LinearLayout.LayoutParams barParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // setMargins takes raw pixels, so the 48 is not scaled by screen density.
        barParams.setMargins(48, 0, 48, 0);
        splash.addView(progressbar, barParams);

        progressTxt = new TextView(this);
        progressTxt.setTextColor(Color.WHITE);
        progressTxt.setGravity(Gravity.CENTER);
        progressTxt.setText("0%");
        splash.addView(progressTxt, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // spView also serves as the sign that the splash is still shown: onHideSplash returns at
        // once when it is null.
        spView = splash;
        return splash;
    }

    // The loading progress while the game starts: quickly to 60%, then slowly towards 90% until
    // the game hides the splash.
    private void startLoadingProgress() {
        // Example: the first animator covers 0 to 60 in 1.5 s; the second waits those 1.5 s, then
        // covers 60 to 90 over 15 s, about 2 points a second, so a game that takes longer than
        // 16.5 s to load leaves the bar resting at 90.
        mLoadingAnimator = ValueAnimator.ofInt(0, 60).setDuration(1500);
        mLoadingAnimator.addUpdateListener(new ProgressAnimatorListener(this));
        mLoadingAnimator.start();

        mLoadingAnimatorAlt = ValueAnimator.ofInt(60, 90).setDuration(15000);
        mLoadingAnimatorAlt.setStartDelay(1500);
        mLoadingAnimatorAlt.addUpdateListener(new ProgressAnimatorListenerAlt(this));
        mLoadingAnimatorAlt.start();
    }

    /**
     * Fields are nulled after cancelling, so a second call (onHideSplash, then onDestroy) does
     * nothing.
     */
    private void cancelLoadingProgress() {
        if (mLoadingAnimator != null) {
            mLoadingAnimator.cancel();
            mLoadingAnimator = null;
        }
        if (mLoadingAnimatorAlt != null) {
            mLoadingAnimatorAlt.cancel();
            mLoadingAnimatorAlt = null;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this newest intent instead of the one that first
        // started the activity.
        setIntent(intent);
        handleNtfIntent(intent);
    }

    private void handleNtfIntent(Intent intent) {
        // Only intents built by createIntentFromNtf carry the type, so an ordinary launch leaves
        // notifications alone.
        if (intent != null && intent.hasExtra(EXTRA_NTF_TYPE)) {
            UserNotificationManager.launchFromNotification(intent.getIntExtra(EXTRA_NTF_TYPE, 0));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsRunning = true;
        // Back in the foreground: the flag AlarmReceiver sets is cleared, and InstantWakeupHelper
        // gets the chance to cancel a wakeup not yet shown.
        mWakeUpBackground = false;
        InstantWakeupHelper.cancelIfNotShown(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        mIsRunning = false;
        // Leaving the foreground schedules the instant wakeup, which the next onResume may cancel
        // again.
        InstantWakeupHelper.scheduleInstantWakeup(this);
    }

    @Override
    protected void onDestroy() {
        // Animators, sound and every pending handler message (the sound post, the verification
        // timeout) are stopped before the activity goes, so none of them runs against it
        // afterwards.
        cancelLoadingProgress();
        stopSound();
        if (mVerifyHandler != null) {
            mVerifyHandler.removeCallbacksAndMessages(null);
        }
        if (sPlayerActivity == this) {
            sPlayerActivity = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Facebook login answers arrive as activity results; forwarding them lets the registered
        // callbacks hear the answer.
        if (mCallbackManager != null) {
            mCallbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes a visible help view and keeps the activity; only when that view is
        // hidden does back reach the default handling.
        if (mFaqView != null && mFaqView.getVisibility() == View.VISIBLE) {
            mFaqView.setVisibility(View.GONE);
            return;
        }
        super.onBackPressed();
    }

    /**
     * The intent a notification opens: this activity, told which notification type started it.
     */
    public static Intent createIntentFromNtf(Context context, int type, int extra) {
        Intent intent = new Intent(context, UnityPlayerActivity.class);
        intent.putExtra(EXTRA_NTF_TYPE, type);
        intent.putExtra(EXTRA_NTF_EXTRA, extra);
        return intent;
    }

    // ---- Splash ----

    void onHideSplash() {
        // Once the splash is gone (spView null), a second hideSplash has nothing to do.
        if (spView == null) {
            return;
        }
        // The animators stop first, so they cannot write a lower value over the final progress.
        cancelLoadingProgress();
        new SplashStartRunnable(this).run();
    }

    void playSound() {
        // Any earlier player is stopped and released first, so at most one MediaPlayer is held.
        stopSound();
        try {
            // MediaPlayer.create returns null when the resource cannot be prepared; that case and
            // any exception both leave no player for stopSound to release.
            mSoundPlayer = MediaPlayer.create(this, R.raw.splash_sound);
            if (mSoundPlayer != null) {
                mSoundPlayer.start();
            }
        } catch (Exception e) {
            mSoundPlayer = null;
        }
    }

    void stopSound() {
        if (mSoundPlayer != null) {
            try {
                // stop can throw in some player states; the exception is swallowed so release
                // still runs, and clearing the field makes a second call do nothing.
                mSoundPlayer.stop();
            } catch (Exception e) {
            }
            mSoundPlayer.release();
            mSoundPlayer = null;
        }
    }

    // ---- Billing ----

    @Override
    public BillingManager getBillingManager() {
        return mBillingManager;
    }

    @Override
    public void notifyBillingManagerReady() {
        if (mBillingManager != null) {
            // Asks for the details of all twelve KNOWN_SKUS as in-app products.
            mBillingManager.querySkuDetailsAsync("inapp", KNOWN_SKUS, new SkuDetailsListener(this));
        }
    }

    @Override
    public void onPurchaseSuccess(String sku) {
        // Only vip_bundle unlocks ad removal; the flag is a static held in memory only.
        if (SkuUtils.isRemoveAdsSku(sku)) {
            sRemoveAdsUnlocked = true;
        }
        // Resumes the handling that purchase paused before the billing flow started.
        mPurchaseManager.resumeHandling();
    }

    public static boolean getRemoveAdsUnlocked() {
        return sRemoveAdsUnlocked;
    }

    void addSkuDetails(List<SkuDetails> list) {
        // A null list from the query adds nothing.
        if (list == null) {
            return;
        }
        for (SkuDetails details : list) {
            mSkuDetails.put(details.getSku(), details);
        }
    }

    void purchase(String sku, String type) {
        // Without a billing manager, failure is reported at once and handling is not paused.
        if (mBillingManager == null) {
            mPurchaseManager.notifyPaymentFailure();
            return;
        }
        // Paused before the flow starts; onPurchaseSuccess resumes it.
        mPurchaseManager.pauseHandling();
        mBillingManager.initiatePurchaseFlow(sku, type);
    }

    /**
     * Asks the server whether the purchase is genuine; ListenerHandler answers the listener with
     * the token if the server does not answer in time.
     */
    void verifyIap(int type, String sku, String token, PurchaseManager.PurchaseListener listener) {
        // The listener and the delayed timeout message are set up before the task starts, so both
        // exist whatever the task does.
        mVerifyListener = listener;
        mVerifyHandler.sendMessageDelayed(
                mVerifyHandler.obtainMessage(MSG_VERIFY_TIMEOUT, token), VERIFY_TIMEOUT_MS);
        // VerifyTask hands its listener what it holds as productSku: the token goes there, and
        // PaymentVerifier takes the two in this order.
        new VerifyTask(this, type, sku, token, listener).execute();
    }

    // ---- Server tasks ----

    void getHomeContent() {
        // Drops repeat calls while a home config request is in flight.
        if (mLoadingHomeConfig) {
            return;
        }
        mLoadingHomeConfig = true;
        new HomeConfigTask(this).execute();
    }

    /**
     * Queries the test group config; without force, only once the stored config has expired.
     */
    public static void queryConfig(boolean force) {
        // Without the application instance there are no prefs to read, so nothing is queried.
        if (mLoadingTestConfig || MyApplication.instance == null) {
            return;
        }
        // tst_cfg_exp_tim holds an expiry time in ms; example: an expiry of 1,000,000 and a
        // current time of 999,000 return here unless force is true.
        if (!force && System.currentTimeMillis()
                < PrefsHelper.getLong(MyApplication.instance, "tst_cfg_exp_tim")) {
            return;
        }
        new TestConfigTask().execute();
    }

    // ---- Entry points for the game's scripts ----

    private static void runOnUi(Runnable runnable) {
        // The static is read once into a local, so a concurrent onDestroy clearing it cannot turn
        // the later use into a null dereference.
        UnityPlayerActivity activity = sPlayerActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new SafeRunnable(runnable));
    }

    /** The game has loaded: run the progress to its end and remove the splash. */
    public static void hideSplash() {
        UnityPlayerActivity activity = sPlayerActivity;
        if (activity == null) {
            return;
        }
        // Hiding is not instant: right after this call the splash is still visible, and it is
        // gone, with progress at 100%, once the main looper has run on.
        activity.runOnUiThread(new SafeRunnable(new HideSplashRunnable(activity)));
    }

    /** Buys an in-app product; the result reaches PaymentController. */
    public static void buyProduct(String productId) {
        runOnUi(new PurchaseRunnable(productId));
    }

    /** Verifies a gift code; the result reaches GiftMaster. */
    public static void verifyGiftCode(String code) {
        UnityPlayerActivity activity = sPlayerActivity;
        if (activity == null) {
            return;
        }
        // The task starts from the calling thread, with no hop onto the UI thread.
        new GiftCodeTask(activity, code).execute();
    }

    /** Refreshes the home screen content; the result reaches BridgeChecker.OnHomeConfigRefresh. */
    public static void refreshHomeContent() {
        runOnUi(new HomeContentRunnable());
    }

    /** Sends the ten login values; the reply's config is kept in mConfigString. */
    public static void requestLoginConfig(String upg, String lvl, String dad, String adf, String adi,
                                          String acp, String ack, String pmt, String pct, String lpl) {
        UnityPlayerActivity activity = sPlayerActivity;
        // One login config request at a time: the flag is set before the task starts.
        if (activity == null || activity.mLoadingConfig) {
            return;
        }
        activity.mLoadingConfig = true;
        new LoginConfigTask(activity, upg, lvl, dad, adf, adi, acp, ack, pmt, pct, lpl).execute();
    }

    /** Asks the server for its time; the result reaches GameMaster(Clone).OnTimestampSynced. */
    public static void syncServerTime() {
        UnityPlayerActivity activity = sPlayerActivity;
        if (activity == null) {
            return;
        }
        new LoadValueTask(activity, new TimestampSyncListener()).execute();
    }

    /** Opens help page 1 or 2 in the help view; back hides it. */
    public static void openFaq(int faqType) {
        runOnUi(new FaqOpenRunnable(faqType));
    }

    /** Plays a tap feedback. */
    public static void playHapticFeedback() {
        runOnUi(new HapticFeedbackRunnable());
    }

    /** Signs in with Facebook; the answer reaches FacebookLoginCallback. */
    public static void loginWithFacebook() {
        final UnityPlayerActivity activity = sPlayerActivity;
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new SafeRunnable(new Runnable() {
            @Override
            public void run() {
                // The result comes back through onActivityResult, which forwards it to
                // mCallbackManager.
                LoginManager.getInstance().logInWithReadPermissions(activity,
                        Arrays.asList("public_profile", "user_friends"));
            }
        }));
    }
}
