package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Google Play Games' Games entry point, which no registry here serves, and no Play
 * Games server with it: Leaderboards keeps the best score submitted to each leaderboard on this
 * device and builds the Intent that shows one.
 */
public final class Games {
    private Games() {
    }

    public static final class Leaderboards {
        public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
        public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";

        /** Best score per leaderboard id, as submitted through a connected client. */
        public static final Map<String, Long> scores = new HashMap<String, Long>();

        private Leaderboards() {
        }

        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            if (client.isConnected())
                scores.merge(leaderboardId, score, Math::max);
        }

        public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            Intent intent = new Intent(ACTION_SHOW_LEADERBOARD);
            intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
            return intent;
        }
    }
}
