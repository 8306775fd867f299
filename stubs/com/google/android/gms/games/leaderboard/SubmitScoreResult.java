// Stand-in for Google Play games services (not served by the registries here): what a submitted
// score became on a leaderboard; the project reads nothing of it.
package com.google.android.gms.games.leaderboard;

public class SubmitScoreResult {
}
