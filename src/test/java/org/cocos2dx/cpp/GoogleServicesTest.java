/*
 * Robolectric tests for Google sign-in, leaderboard submission and display, analytics events, the
 * advertising id, and the board that Lines98Logic starts a game with. Each test starts signed out,
 * with a launched activity, no pending started activities, and System.out captured in printed so
 * that printed lines can be checked. Sign-in is simulated either by answering the sign-in screen
 * through receiveResult or by passing account() to Auth.GoogleSignInApi. The helpers read the next
 * started activity to check which leaderboard screen opened, and read the best score that was
 * stored for it.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.LeaderboardsClient;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class GoogleServicesTest {
    /**
     * The real stdout is kept here so that tearDown can restore it after the test has captured
     * output.
     */
    private final PrintStream stdout = System.out;
    private final ByteArrayOutputStream printed = new ByteArrayOutputStream();
    private ActivityController<AppActivity> controller;
    private AppActivity a;

    @Before
    public void setUp() {
        // The sign-in state is reset, so every test begins signed out.
        GoogleSignIn.reset();
        // Autoflush is on, so each println is in printed as soon as it is written.
        System.setOut(new PrintStream(printed, true));
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        a = controller.get();
        idle();
        // Whatever onCreate started, including any sign-in screen, is cleared, so the checks see
        // only the test's own activities.
        shadowOf(a).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        System.setOut(stdout);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A sign-in result intent carrying an account, used both as a RESULT_OK answer and for signing
     * in directly.
     */
    private static Intent account() {
        return new Intent().putExtra(GoogleSignIn.EXTRA_ACCOUNT, "player@example.com");
    }

    private Long best(String leaderboardId) {
        // Reads the best score that was stored for that leaderboard under the account signed in
        // last.
        return Games.getLeaderboardsClient(a, GoogleSignIn.getLastSignedInAccount(a)).getBestScore(leaderboardId);
    }

    /** Asserts that the next started activity is the screen of that leaderboard. */
    private void assertLeaderboardShown(String leaderboardId) {
        idle();
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BaseActivity.RC_LEADERBOARD_UI, started.requestCode);
        assertEquals(leaderboardId, started.intent.getStringExtra(LeaderboardsClient.EXTRA_LEADERBOARD_ID));
    }

    private IntentForResult signInScreen() {
        idle();
        // The sign-in screen is returned so the caller can answer it through receiveResult.
        IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(BaseActivity.RC_SIGN_IN, started.requestCode);
        return started;
    }

    @Test
    public void scoreWhileSignedOutWaitsForTheSignInScreen() {
        a.submitScoreBase(120, 1);
        // Cancelling the sign-in shows the error dialog, leaves no account, and opens no
        // leaderboard.
        shadowOf(a).receiveResult(signInScreen().intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("LOGIN GOOGLE ERROR", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertNull(GoogleSignIn.getLastSignedInAccount(a));
        assertNull(shadowOf(a).getNextStartedActivityForResult());

        a.submitScoreBase(120, 1);
        // Once the sign-in is accepted, the remembered score of 120 goes to the type-1
        // leaderboard, LEADERBOARD_TIME_ID, and the waiting flag is cleared.
        shadowOf(a).receiveResult(signInScreen().intent, Activity.RESULT_OK, account());
        assertLeaderboardShown(a.LEADERBOARD_TIME_ID);
        assertEquals(Long.valueOf(120), best(a.LEADERBOARD_TIME_ID));
        assertFalse(a.waitShowLeaderBoard);
    }

    @Test
    public void scoreWhileSignedInGoesToTheLeaderboardOfItsType() {
        Auth.GoogleSignInApi.getSignInResultFromIntent(account());
        String[] ids = {a.LEADERBOARD_ID, a.LEADERBOARD_EXTRA_ID, a.LEADERBOARD_LEVEL_ID};
        // Submission types 0, 2 and 5 go to LEADERBOARD_ID, LEADERBOARD_EXTRA_ID and
        // LEADERBOARD_LEVEL_ID, with scores 10, 11 and 12.
        int[] types = {0, 2, 5};
        for (int i = 0; i < types.length; i++) {
            a.submitScoreBase(10 + i, types[i]);
            assertLeaderboardShown(ids[i]);
            assertEquals(Long.valueOf(10 + i), best(ids[i]));
        }
    }

    @Test
    public void showLeaderboardOpensTheLeaderboardOfItsType() {
        Auth.GoogleSignInApi.getSignInResultFromIntent(account());
        // showLeaderboard counts types 0 to 3 in this order, so the level leaderboard is type 3
        // here but type 5 in submitScoreBase.
        String[] ids = {a.LEADERBOARD_ID, a.LEADERBOARD_TIME_ID, a.LEADERBOARD_EXTRA_ID, a.LEADERBOARD_LEVEL_ID};
        for (int type = 0; type < ids.length; type++) {
            a.showLeaderboard(type);
            assertLeaderboardShown(ids[type]);
        }
    }

    @Test
    public void resumeSignsInSilently() {
        printed.reset();
        // While signed out, the silent sign-in on resume prints the line checked below.
        controller.pause().resume();
        idle();
        assertTrue(printed.toString().contains("MA LOI 4"));

        // The sign-in screen opened by this score is never answered; the score of 300 waits for
        // the next resume.
        a.submitScoreBase(300, 0);
        signInScreen();
        // The user signs in elsewhere; the remembered score goes out on the next resume.
        Auth.GoogleSignInApi.getSignInResultFromIntent(account());
        controller.pause().resume();
        assertLeaderboardShown(a.LEADERBOARD_ID);
        assertEquals(Long.valueOf(300), best(a.LEADERBOARD_ID));
        assertFalse(a.waitShowLeaderBoard);
    }

    @Test
    public void sendEventLogsTheEventWithItsData() {
        a.sendEventBase("level_up", "12");
        // Analytics events are checked in the Robolectric log under the FirebaseAnalytics tag,
        // where the line holds the event name and data=12.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream()
                .anyMatch(log -> log.msg.contains("level_up") && log.msg.contains("data=12")));
    }

    @Test
    public void getIdThreadPrintsTheAdvertisingId() throws Exception {
        // getIdThread runs on its own thread, and the 10-second join keeps a stalled lookup from
        // blocking the test forever.
        Thread thread = new Thread(a::getIdThread);
        thread.start();
        thread.join(10000);
        String id = AdvertisingIdClient.getAdvertisingIdInfo(a.getApplicationContext()).getId();
        assertTrue(printed.toString().contains("ID NE ************ " + id));
    }

    @Test
    public void initNewGameStartsFromAnEmptyBoard() {
        Lines98Logic logic = new Lines98Logic();
        // Two rounds show that a second initNewGame also starts from an empty board and clears
        // isGameEnd again.
        for (int round = 0; round < 2; round++) {
            logic.isGameEnd = true;
            logic.initNewGame();
            int big = 0;
            int small = 0;
            assertEquals(9, logic.board.length);
            for (short[] row : logic.board) {
                assertEquals(9, row.length);
                for (short cell : row) {
                    // Values 1 to 7 are counted as big pieces and 8 to 14 as small ones; every
                    // other cell must be 0, so a fresh board has exactly 5 big and 3 small.
                    if (cell >= 1 && cell <= 7) {
                        big++;
                    } else if (cell >= 8 && cell <= 14) {
                        small++;
                    } else {
                        assertEquals(0, cell);
                    }
                }
            }
            assertEquals(5, big);
            assertEquals(3, small);
            assertFalse(logic.isGameEnd);
        }
    }
}
