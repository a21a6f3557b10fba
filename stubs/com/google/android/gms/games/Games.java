// Stand-in for the games service: no games server is reached here. Its leaderboards keep each
// board's best submitted score in memory, per application.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class Games {
    public static final String API = "games";
    public static final String SCOPE_GAMES = "games";

    public static final Leaderboards Leaderboards = new Leaderboards();

    public static final class Leaderboards {
        /** The leaderboard screen's action; its extras name the board and its best score. */
        public static final String ACTION_SHOW = "com.google.android.gms.games.SHOW_LEADERBOARD";
        public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
        public static final String EXTRA_BEST_SCORE = "bestScore";

        private final Map<Context, Map<String, Long>> bestByApplication = new WeakHashMap<>();

        private synchronized Map<String, Long> boards(GoogleApiClient client) {
            return bestByApplication.computeIfAbsent(client.getContext().getApplicationContext(),
                    application -> new HashMap<>());
        }

        /**
         * The real call sends the score to the games server. Here it only keeps the larger of this
         * score and the stored one.
         */
        public void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            boards(client).merge(leaderboardId, score, Math::max);
        }

        public Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
            Intent intent = new Intent(ACTION_SHOW);
            intent.putExtra(EXTRA_LEADERBOARD_ID, leaderboardId);
            Long best = boards(client).get(leaderboardId);
            if (best != null) {
                intent.putExtra(EXTRA_BEST_SCORE, best.longValue());
            }
            return intent;
        }
    }
}
