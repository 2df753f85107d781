// Stand-in for the leaderboards client of Google Play Games services, not the real SDK.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class LeaderboardsClient {
    private static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
    /** Key of the extra naming the leaderboard in the leaderboard screen's Intent. */
    public static final String EXTRA_LEADERBOARD_ID = "com.google.android.gms.games.EXTRA_LEADERBOARD_ID";

    /** Each account's best score per leaderboard id. */
    private static final Map<GoogleSignInAccount, Map<String, Long>> BEST = new WeakHashMap<>();

    private final GoogleSignInAccount account;

    LeaderboardsClient(GoogleSignInAccount account) {
        this.account = account;
    }

    public void submitScore(String leaderboardId, long score) {
        // Keeps the higher score; a real leaderboard set to smaller-is-better keeps the lower.
        BEST.computeIfAbsent(account, a -> new HashMap<>()).merge(leaderboardId, score, Math::max);
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        Intent intent = new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
        return new Task<>(intent, null);
    }

    /** For tests: the account's best score on the leaderboard, or null if none was submitted. */
    public Long getBestScore(String leaderboardId) {
        Map<String, Long> scores = BEST.get(account);
        return scores == null ? null : scores.get(leaderboardId);
    }
}
