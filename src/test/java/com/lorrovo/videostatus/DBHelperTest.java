/*
 * Runs DBHelper under Robolectric against the database copied from the app's assets, with a helper
 * opened before each test. The tests cover stories and characters with their details, the grouped
 * character list, insert-or-update of the video table by episode, the ten-question quiz, and a new
 * copy after a failed one. Counts and titles are those of the shipped database.
 */
package com.lorrovo.videostatus;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.database.Cursor;

import com.lorrovo.videostatus.Database.DBHelper;
import com.lorrovo.videostatus.Model.CharacterListData;
import com.lorrovo.videostatus.Model.QuestionAnswerData;
import com.lorrovo.videostatus.Model.StoryData;
import com.lorrovo.videostatus.Model.VideoData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** DBHelper on the database that ships in the assets, copied on first open. */
@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {
    private DBHelper db;

    @Before
    public void open() {
        db = new DBHelper(RuntimeEnvironment.getApplication()).open();
    }

    @Test
    public void storiesAndCharactersWithTheirDetails() {
        ArrayList<StoryData> stories = db.getStoryList();
        assertEquals(4, stories.size());
        assertEquals(1, stories.get(0).getStoryId());
        assertEquals("The Fall of Bhishma", stories.get(3).getTitle());
        assertEquals("The Exile", db.getStoryDetails(2).getTitle());
        assertTrue(db.getStoryDetails(2).getDescription().startsWith("The Pandavas spend"));
        // An id with no row returns an empty object rather than null, which gives blank text, as
        // id 99 shows here and for characters below.
        assertEquals("", db.getStoryDetails(99).getTitle());

        assertEquals("Karna", db.getCharacterDetails(8).getName());
        assertTrue(db.getCharacterDetails(8).getDescription().startsWith("Son of Kunti"));
        assertEquals(0, db.getCharacterDetails(99).getCharacterId());
        assertEquals("", db.getCharacterDetails(99).getName());

        StringBuilder groups = new StringBuilder();
        for (CharacterListData group : db.getCharacterList()) {
            groups.append(group.getHeader()).append(group.getCharacterList().size());
        }
        // Each group appends its header and its character count, so A2B2D3K2Y1 means five groups
        // holding 2, 2, 3, 2 and 1 characters, in that order.
        assertEquals("A2B2D3K2Y1", groups.toString());
        assertEquals("Yudhishthira", db.getCharacterList().get(4).getCharacterList().get(0).getName());
    }

    private static VideoData video(int episodeNo, String title) {
        VideoData videoData = new VideoData();
        videoData.setEpisodeNo(episodeNo);
        videoData.setTitle(title);
        videoData.setVideoId("id" + episodeNo);
        videoData.setDuration(125000);
        return videoData;
    }

    @Test
    public void videoRowsAreAddedOrUpdatedByEpisodeAndListedInEpisodeOrder() {
        // A newly copied database has no video rows.
        assertFalse(db.isVideoListAvailable());
        db.insertVideoData(video(2, "Second"));
        db.insertVideoData(video(1, "First"));
        // A second insert for episode 2 replaces that row instead of adding one, so the list ends
        // with two entries, the second holding the newer title.
        db.insertVideoData(video(2, "Second, again"));
        assertTrue(db.isVideoListAvailable());
        ArrayList<VideoData> videos = db.getVideoList();
        assertEquals(2, videos.size());
        assertEquals("First", videos.get(0).getTitle());
        assertEquals("Second, again", videos.get(1).getTitle());
        assertEquals("id2", videos.get(1).getVideoId());
        // The 125000 set by video() comes back as 02:05, which matches milliseconds shown as
        // minutes and seconds.
        assertEquals("02:05", videos.get(1).getDurationTime());
    }

    @Test
    public void atMostTenQuestionsEachWithItsAnswersAndTheRightOnesIndex() {
        ArrayList<QuestionAnswerData> quiz = db.getQueAnsList();
        assertEquals(10, quiz.size());
        HashSet<Integer> ids = new HashSet<>();
        for (QuestionAnswerData question : quiz) {
            ids.add(question.getId());
            assertEquals(3, question.getAnswerList().size());
            // The correct answer is read straight from tbl_answers, so getCorrectAnswer is checked
            // as an index into the question's own answer list.
            Cursor right = db.getReadableDatabase().rawQuery(
                    "select answer from tbl_answers where questionId = ? and isCorrect = 1",
                    new String[]{String.valueOf(question.getId())});
            right.moveToFirst();
            assertEquals(right.getString(0), question.getAnswerList().get(question.getCorrectAnswer()));
            right.close();
        }
        // A set of ten ids shows that the ten questions are distinct.
        assertEquals(10, ids.size());
    }

    @Test
    public void aCopyThatFailedIsMadeAgainOnTheNextOpen() {
        db.close();
        Context app = RuntimeEnvironment.getApplication();
        // Deleting the database file forces the next open to copy it again, and the wrapped
        // context's asset manager has no database, so that copy fails.
        app.deleteDatabase("mahabharat.db3");
        new DBHelper(new ContextWrapper(app) {
            @Override
            public AssetManager getAssets() {
                return Resources.getSystem().getAssets(); // holds no database
            }
        }).open();
        // A plain helper on the real application then copies again and finds all four stories, so
        // the failed attempt does not block the next one.
        assertEquals(4, new DBHelper(app).open().getStoryList().size());
    }
}
