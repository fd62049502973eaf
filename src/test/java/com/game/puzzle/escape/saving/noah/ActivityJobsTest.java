/*
 * Robolectric tests that start UnityPlayerActivity through AppTestBase and check what its start
 * and its static entry points lead to: the splash with its progress and sound, the help view and
 * the back key, haptic feedback on the 1x1 view, Facebook login stored into prefs, and engine
 * events turned into messages to Unity. The @After hook clears the Facebook token and profile so
 * one test's login does not carry into the next.
 */
package com.game.puzzle.escape.saving.noah;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobScheduler;
import android.view.HapticFeedbackConstants;
import android.view.View;

import com.facebook.AccessToken;
import com.facebook.Profile;
import com.game.puzzle.escape.saving.noah.util.PrefsHelper;
import com.game.puzzle.escape.saving.noah.util.Utility;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sdk.core.common.event.ConfigChangedEvent;
import sdk.core.launch.ConfigLauncher;
import sdk.core.launch.LaunchConfig;
import sdk.core.push.event.LevelConfigEvent;
import sdk.core.push.event.ReUpdateEvent;

public class ActivityJobsTest extends AppTestBase {
    @After
    public void signOut() {
        AccessToken.setCurrentAccessToken(null);
        Profile.setCurrentProfile(null);
    }

    @Test
    public void startShowsSplashUntilHideSplash() {
        ShadowMediaPlayer[] sound = new ShadowMediaPlayer[1];
        // A 60 s media duration keeps the splash sound playing through the checks; the create
        // listener keeps the shadow of the player created.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> sound[0] = shadow);
        UnityPlayerActivity a = startActivity();
        MyApplication app = MyApplication.instance;
        LaunchConfig config = ConfigLauncher.getInstance(app).getConfig();
        assertEquals("1.4.9", config.versionName);
        assertNotNull(config.eventCallback);
        // A pending job 8888, the app registered on the EventBus and a recorded install time show
        // the application's startup ran with the activity.
        assertNotNull(app.getSystemService(JobScheduler.class).getPendingJob(8888));
        assertTrue(EventBus.getDefault().isRegistered(app));
        assertTrue(Utility.getInstallTime() > 0);

        View splash = a.spView;
        assertEquals(View.VISIBLE, splash.getVisibility());
        // By the time startActivity returns both animators have run through, so the bar rests at
        // 90, the end of the slow phase.
        assertEquals(90, a.progressbar.getProgress());
        assertEquals("90%", a.progressTxt.getText().toString());
        assertEquals(ShadowMediaPlayer.State.STARTED, sound[0].getState());

        UnityPlayerActivity.hideSplash();
        assertEquals(View.VISIBLE, splash.getVisibility());
        // One second of main-looper time is enough for hiding to finish.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(a.spView);
        assertEquals(View.GONE, splash.getVisibility());
        assertEquals(100, a.progressbar.getProgress());
        assertEquals("100%", a.progressTxt.getText().toString());
        // END is the state after release, so hiding stops and releases the sound.
        assertEquals(ShadowMediaPlayer.State.END, sound[0].getState());
    }

    @Test
    public void openFaqShowsPageAndBackHidesIt() {
        UnityPlayerActivity a = startActivity();
        UnityPlayerActivity.openFaq(1);
        assertEquals(View.VISIBLE, a.mFaqView.getVisibility());
        // Help type 1 opens the page ending in /support/title, type 2 the one ending in
        // /support/message.
        assertTrue(shadowOf(a.mFaqView).getLastLoadedUrl().endsWith("/support/title"));
        a.onBackPressed();
        assertEquals(View.GONE, a.mFaqView.getVisibility());
        // Back only hid the help view; the activity is not finishing.
        assertFalse(a.isFinishing());
        UnityPlayerActivity.openFaq(2);
        assertEquals(View.VISIBLE, a.mFaqView.getVisibility());
        assertTrue(shadowOf(a.mFaqView).getLastLoadedUrl().endsWith("/support/message"));
    }

    @Test
    public void hapticFeedbackOnHiddenView() {
        UnityPlayerActivity a = startActivity();
        int[] got = {-1, -1};
        // Replacing hiddenView shows that the haptic call reads the field at call time rather than
        // a view captured in onCreate.
        a.hiddenView = new View(a) {
            @Override
            public boolean performHapticFeedback(int type, int flags) {
                got[0] = type;
                got[1] = flags;
                return true;
            }
        };
        UnityPlayerActivity.playHapticFeedback();
        assertEquals(HapticFeedbackConstants.VIRTUAL_KEY, got[0]);
        // Both ignore flags are passed, so the feedback plays even when the view or the system
        // setting turns haptics off.
        assertEquals(HapticFeedbackConstants.FLAG_IGNORE_VIEW_SETTING
                | HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING, got[1]);
    }

    @Test
    public void facebookLogin() {
        UnityPlayerActivity a = startActivity();
        UnityPlayerActivity.loginWithFacebook();
        shadowOf(getMainLooper()).idle();
        // With no current access token, login ends in the sign-in failure toast.
        assertEquals(a.getString(R.string.sign_in_failure), ShadowToast.getTextOfLatestToast());

        boolean[] ready = new boolean[1];
        a.gotFbInfoCallback = new UnityPlayerActivity.FbInfoCallback() {
            public void onFbInfoReady() {
                ready[0] = true;
            }

            public void onFbInfoFailed() {
            }
        };
        // With a token and profile set, login stores the user token, id, name and picture in prefs
        // and calls onFbInfoReady.
        AccessToken.setCurrentAccessToken(new AccessToken("fb-tok", "app", "u7"));
        Profile.setCurrentProfile(new Profile("u7", "Ann", null, "Lee", "Ann Lee", null));
        UnityPlayerActivity.loginWithFacebook();
        waitFor(() -> !PrefsHelper.getString(a, "user_token").isEmpty());
        // Example: "u7".hashCode() is 117 * 31 + 55 = 3682, hex e62, so the stored user token is
        // ut-e62.
        assertEquals("ut-" + Integer.toHexString("u7".hashCode()), PrefsHelper.getString(a, "user_token"));
        assertEquals("u7", PrefsHelper.getString(a, "fb_user_id"));
        assertEquals("Ann Lee", PrefsHelper.getString(a, "fb_user_name"));
        assertTrue(PrefsHelper.getString(a, "fb_user_profile_pic").contains("u7"));
        assertTrue(PrefsHelper.getBoolean(a, "got_fb_info", false));
        assertTrue(ready[0]);
        assertEquals("fb-tok", AccessToken.getCurrentAccessToken().getToken());
    }

    @Test
    public void engineEvents() {
        startActivity();
        EventBus.getDefault().post(new ReUpdateEvent());
        // ReUpdateEvent reaches Unity as BridgeChecker.OnReUpdate on GameMaster(Clone) with an
        // empty argument.
        assertTrue(unityMessages().contains("GameMaster(Clone)/BridgeChecker.OnReUpdate "));
        EventBus.getDefault().post(new LevelConfigEvent(true));
        EventBus.getDefault().post(new ConfigChangedEvent());
        // A level config event followed by a config change leads to a user group update message
        // and a stored test config group.
        waitForMessage("GameMaster(Clone)/BridgeChecker.OnUserGroupUpdate {");
        assertFalse(PrefsHelper.getString(MyApplication.instance, "tst_cfg_grp").isEmpty());
    }
}
