/*
 * Persists the video player's state across restarts. One preferences file holds the chosen goal,
 * session and program ids, the warm-up, training and stretching playlists as JSON, the index and
 * second of the last video, and the break timer. Time watched per video goes to a second file, one
 * long per key built from a phase prefix plus the video index, and the total getters sum those
 * keys by prefix. clear and finishesCurrentExercise wipe both files.
 */
package com.Zaltalin.newme.common.repository.persistence;

import android.content.Context;
import android.content.SharedPreferences;

import com.Zaltalin.newme.training_tab.training_cycle.training_player.model.entities.VideoSample;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class PrefsVideoPlayerStatesPersistence implements VideoPlayerStatesPersistence {

    /**
     * File for the current-session state; the WATCHED_TIME_PREFS file below holds only the
     * per-video watched times.
     */
    private static final String PREFS = "com.trainingym.newme.videoplayer.states";
    private static final String TRAINING_GOAL_ID = "training_goal_id";
    private static final String TRAINING_PROGRAM_ID = "training_program_id";
    private static final String STRETCHING_PROGRAM_ID = "stretching_program_id";
    private static final String WARM_UP_PROGRAM_ID = "warm_up_program_id";
    private static final String WORKOUT_SESSION_ID = "workout_session_id";
    private static final String LAST_STATE_KEY = "training_last_state";
    /**
     * Returned by getLastState when no state has been saved.
     */
    private static final int LAST_STATE_DEFAULT = -1;
    /**
     * Prefixes for keys in the watched-time file; each is followed by the video index, so
     * training_time_ plus 3 gives training_time_3. No prefix is a leading part of another, so each
     * key is counted by at most one phase total.
     */
    private static final String WATCHED_WARM_UP_TIME_PREFIX = "warm_up_time_";
    private static final String WATCHED_WARM_UP_BREAK_TIME_PREFIX = "warm_up_break_time_";
    private static final String WATCHED_TRAINING_TIME_PREFIX = "training_time_";
    private static final String WATCHED_TRAINING_BREAK_TIME_PREFIX = "training_break_time_";
    private static final String WATCHED_STRETCHING_TIME_PREFIX = "stretching_time_";
    private static final String WATCHED_STRETCHING_BREAK_TIME_PREFIX = "stretching_break_time_";

    private static final String WATCHED_TIME_PREFS = "com.trainingym.newme.videoplayer.time.watched";

    /**
     * Playlist keys hold Gson JSON arrays of VideoSample.
     */
    private static final String KEY_VIDEOPLAYER_WARM_UP_PLAYLIST = "videoplayer_warm_up_playlist";
    private static final String KEY_VIDEOPLAYER_TRAINING_PLAYLIST = "videoplayer_training_playlist";
    private static final String KEY_VIDEOPLAYER_STRETCHING_PLAYLIST = "videoplayer_stretching_playlist";

    /**
     * Resume position, the playlist index and the second within that video; resetLastVideoWatched
     * removes these two together while the break time key is kept.
     */
    private static final String KEY_VIDEOPLAYER_LAST_VIDEO_WATCHED = "videoplayer_last_video_watched";
    private static final String KEY_VIDEOPLAYER_LAST_SECOND_WATCHED = "videoplayer_last_second_watched";
    private static final String KEY_VIDEOPLAYER_BREAK_TIME = "videoplayer_break_time";

    private final Context context;

    public PrefsVideoPlayerStatesPersistence(Context context) {
        // Keeps the application context, so holding this object does not keep an Activity alive.
        this.context = context.getApplicationContext();
    }

    @Override
    public void saveTrainingGoal(int trainingGoalId) {
        getEditor().putInt(TRAINING_GOAL_ID, trainingGoalId).apply();
    }

    /**
     * Returns 0 when no goal has been saved; the session and program id getters below use the same
     * default.
     */
    @Override
    public int getTrainingGoal() {
        return getPreferences().getInt(TRAINING_GOAL_ID, 0);
    }

    @Override
    public void saveWorkoutSessionId(int workoutSessionId) {
        getEditor().putInt(WORKOUT_SESSION_ID, workoutSessionId).apply();
    }

    @Override
    public int getWorkoutSessionId() {
        return getPreferences().getInt(WORKOUT_SESSION_ID, 0);
    }

    @Override
    public void saveWarmUpProgramId(int programId) {
        getEditor().putInt(WARM_UP_PROGRAM_ID, programId).apply();
    }

    @Override
    public void saveTrainingProgramId(int programId) {
        getEditor().putInt(TRAINING_PROGRAM_ID, programId).apply();
    }

    @Override
    public void saveStretchingProgramId(int programId) {
        getEditor().putInt(STRETCHING_PROGRAM_ID, programId).apply();
    }

    @Override
    public int getWarmUpProgramId() {
        return getPreferences().getInt(WARM_UP_PROGRAM_ID, 0);
    }

    @Override
    public int getTrainingProgramId() {
        return getPreferences().getInt(TRAINING_PROGRAM_ID, 0);
    }

    @Override
    public int getStretchingProgramId() {
        return getPreferences().getInt(STRETCHING_PROGRAM_ID, 0);
    }

    /**
     * Returns -1 until saveLastState is called, and again after clear.
     */
    @Override
    public int getLastState() {
        return getPreferences().getInt(LAST_STATE_KEY, LAST_STATE_DEFAULT);
    }

    @Override
    public void saveLastState(int lastState) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(LAST_STATE_KEY, lastState);
        editor.apply();
    }

    /**
     * Overwrites any list stored earlier for this phase.
     */
    @Override
    public void saveWarmUpPlayList(List<VideoSample> videoList) {
        saveListToJson(videoList, KEY_VIDEOPLAYER_WARM_UP_PLAYLIST);
    }

    @Override
    public void saveTrainingPlayList(List<VideoSample> videoList) {
        saveListToJson(videoList, KEY_VIDEOPLAYER_TRAINING_PLAYLIST);
    }

    @Override
    public void saveStretchingPlayList(List<VideoSample> videoList) {
        saveListToJson(videoList, KEY_VIDEOPLAYER_STRETCHING_PLAYLIST);
    }

    @Override
    public List<VideoSample> getWarmUpPlayList() {
        return getVideoListFromJson(KEY_VIDEOPLAYER_WARM_UP_PLAYLIST);
    }

    @Override
    public List<VideoSample> getTrainingPlayList() {
        return getVideoListFromJson(KEY_VIDEOPLAYER_TRAINING_PLAYLIST);
    }

    @Override
    public List<VideoSample> getStretchingPlayList() {
        return getVideoListFromJson(KEY_VIDEOPLAYER_STRETCHING_PLAYLIST);
    }

    @Override
    public void saveLastIndexVideoWatched(int indexVideo) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(KEY_VIDEOPLAYER_LAST_VIDEO_WATCHED, indexVideo);
        editor.apply();
    }

    /**
     * Returns -1 when no video index is recorded, which is also the state after
     * resetLastVideoWatched.
     */
    @Override
    public int getLastIndexVideoWatched() {
        return getPreferences().getInt(KEY_VIDEOPLAYER_LAST_VIDEO_WATCHED, -1);
    }

    @Override
    public void saveLastSecondWatched(long lastSecondWatched) {
        SharedPreferences.Editor editor = getEditor();
        editor.putLong(KEY_VIDEOPLAYER_LAST_SECOND_WATCHED, lastSecondWatched);
        editor.apply();
    }

    /**
     * Returns 0 when absent, the same value as a position at the very start of a video.
     */
    @Override
    public long getLastSecondWatched() {
        return getPreferences().getLong(KEY_VIDEOPLAYER_LAST_SECOND_WATCHED, 0);
    }

    /**
     * Clears only the index and second; playlists, ids, state and break time stay, and afterwards
     * the getters return -1 and 0.
     */
    @Override
    public void resetLastVideoWatched() {
        SharedPreferences.Editor editor = getEditor();
        editor.remove(KEY_VIDEOPLAYER_LAST_VIDEO_WATCHED);
        editor.remove(KEY_VIDEOPLAYER_LAST_SECOND_WATCHED);
        editor.apply();
    }

    /**
     * Stored as an int, unlike the long used for the last video second.
     */
    @Override
    public void saveLastBreakSecondWatched(int lastBreakSecondWatched) {
        SharedPreferences.Editor editor = getEditor();
        editor.putInt(KEY_VIDEOPLAYER_BREAK_TIME, lastBreakSecondWatched);
        editor.apply();
    }

    @Override
    public int getLastBreakSecondWatched() {
        return getPreferences().getInt(KEY_VIDEOPLAYER_BREAK_TIME, 0);
    }

    /**
     * Sums every entry in the watched-time file whatever its prefix. A value that is not a Long,
     * or is null, throws in the cast or unboxing and is skipped by the empty catch. Example:
     * training_time_0=30, training_break_time_0=10 and warm_up_time_1=20 give 60.
     */
    @Override
    public long getTotalTimePlayed() {
        final Map<String, ?> allEntries = context.getSharedPreferences(WATCHED_TIME_PREFS, Context.MODE_PRIVATE).getAll();
        long totalTime = 0;
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            try {
                totalTime += (Long) entry.getValue();
            } catch (Exception e) {
            }
        }
        return totalTime;
    }

    /**
     * Counts only training and training-break keys; with the example above it returns 40. The
     * warm-up and stretching totals follow the same pattern with their own two prefixes, so the
     * three phase totals add up to getTotalTimePlayed when every key carries one of the six
     * prefixes.
     */
    @Override
    public long getTotalTrainingTimePlayed() {
        final Map<String, ?> allEntries = context.getSharedPreferences(WATCHED_TIME_PREFS, Context.MODE_PRIVATE).getAll();
        long totalTime = 0;
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            try {
                if (entry.getKey().startsWith(WATCHED_TRAINING_TIME_PREFIX) ||
                        entry.getKey().startsWith(WATCHED_TRAINING_BREAK_TIME_PREFIX)) {
                    totalTime += (Long) entry.getValue();
                }
            } catch (Exception e) {
            }
        }
        return totalTime;
    }

    /**
     * With the same example this returns 20, and the stretching total returns 0.
     */
    @Override
    public long getTotalWarmUpTimePlayed() {
        final Map<String, ?> allEntries = context.getSharedPreferences(WATCHED_TIME_PREFS, Context.MODE_PRIVATE).getAll();
        long totalTime = 0;
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            try {
                if (entry.getKey().startsWith(WATCHED_WARM_UP_TIME_PREFIX) ||
                        entry.getKey().startsWith(WATCHED_WARM_UP_BREAK_TIME_PREFIX)) {
                    totalTime += (Long) entry.getValue();
                }
            } catch (Exception e) {
            }
        }
        return totalTime;
    }

    @Override
    public long getTotalStretchingTimePlayed() {
        final Map<String, ?> allEntries = context.getSharedPreferences(WATCHED_TIME_PREFS, Context.MODE_PRIVATE).getAll();
        long totalTime = 0;
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            try {
                if (entry.getKey().startsWith(WATCHED_STRETCHING_TIME_PREFIX) ||
                        entry.getKey().startsWith(WATCHED_STRETCHING_BREAK_TIME_PREFIX)) {
                    totalTime += (Long) entry.getValue();
                }
            } catch (Exception e) {
            }
        }
        return totalTime;
    }

    /**
     * Replaces rather than adds: saving index 2 with 45 and then with 50 leaves training_time_2 at
     * 50, so only the latest value per video counts toward the totals.
     */
    @Override
    public void saveTrainingTimePlayed(int indexVideoProgramId, long time) {
        context.getSharedPreferences(WATCHED_TIME_PREFS, Context.MODE_PRIVATE).edit()
                .putLong(WATCHED_TRAINING_TIME_PREFIX + indexVideoProgramId, time).apply();
    }

    /**
     * The other time savers behave alike, each under its own prefix.
     */
    @Override
    public void saveTrainingBreakTimePlayed(int indexVideoProgramId, long time) {
        context.getSharedPreferences(WATCHED_TIME_PREFS, Context.MODE_PRIVATE).edit()
                .putLong(WATCHED_TRAINING_BREAK_TIME_PREFIX + indexVideoProgramId, time).apply();
    }

    @Override
    public void saveWarmUpTimePlayed(int indexVideoProgramId, long time) {
        context.getSharedPreferences(WATCHED_TIME_PREFS, Context.MODE_PRIVATE).edit()
                .putLong(WATCHED_WARM_UP_TIME_PREFIX + indexVideoProgramId, time).apply();
    }

    @Override
    public void saveWarmUpBreakTimePlayed(int indexVideoProgramId, long time) {
        context.getSharedPreferences(WATCHED_TIME_PREFS, Context.MODE_PRIVATE).edit()
                .putLong(WATCHED_WARM_UP_BREAK_TIME_PREFIX + indexVideoProgramId, time).apply();
    }

    @Override
    public void saveStretchingTimePlayed(int indexVideoProgramId, long time) {
        context.getSharedPreferences(WATCHED_TIME_PREFS, Context.MODE_PRIVATE).edit()
                .putLong(WATCHED_STRETCHING_TIME_PREFIX + indexVideoProgramId, time).apply();
    }

    @Override
    public void saveStretchingBreakTimePlayed(int indexVideoProgramId, long time) {
        context.getSharedPreferences(WATCHED_TIME_PREFS, Context.MODE_PRIVATE).edit()
                .putLong(WATCHED_STRETCHING_BREAK_TIME_PREFIX + indexVideoProgramId, time).apply();
    }

    /**
     * Same as clear: wipes the state file and the watched-time file, including playlists, ids and
     * accumulated times.
     */
    @Override
    public void finishesCurrentExercise() {
        clear();
    }

    /**
     * Both files are cleared, so the totals restart at zero along with the resume state.
     */
    @Override
    public void clear() {
        getEditor().clear().apply();
        context.getSharedPreferences(WATCHED_TIME_PREFS, Context.MODE_PRIVATE).edit().clear().apply();
    }

    private SharedPreferences.Editor getEditor() {
        return getPreferences().edit();
    }

    private SharedPreferences getPreferences() {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Serializes with a new Gson on each call and stores the JSON string under the given key; a
     * null list is stored as the text null.
     */
    private void saveListToJson(List<VideoSample> videoList, String idPreferences) {
        Gson gson = new Gson();
        String json = gson.toJson(videoList);
        SharedPreferences.Editor editor = getEditor();
        editor.putString(idPreferences, json);
        editor.apply();
    }

    /**
     * Reads the JSON string and parses it back into a list. A missing key gives a null string, for
     * which Gson returns null, so callers can get null rather than an empty list; any exception
     * during reading or parsing returns an immutable empty list instead.
     */
    private List<VideoSample> getVideoListFromJson(String idPreferences) {

        try {
            SharedPreferences prefs = getPreferences();
            Gson gson = new Gson();
            String json = prefs.getString(idPreferences, null);
            // The anonymous TypeToken subclass keeps the List<VideoSample> element type that
            // erasure would otherwise lose, so Gson builds VideoSample objects rather than maps.
            Type type = new TypeToken<List<VideoSample>>() {
            }.getType();
            return gson.fromJson(json, type);

        } catch (Exception e) {
            return Collections.emptyList();
        }
    }

}
