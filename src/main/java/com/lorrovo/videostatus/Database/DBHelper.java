/*
 * Serves a read-mostly SQLite database that ships inside the app's assets. open() copies the asset
 * file to the app's database path the first time, then keeps one writable handle in the db field,
 * which every query, insert and transaction method uses, so open() must run before them. Read
 * methods build model objects by reading cursor columns by position, and their errors are logged
 * and swallowed, leaving an empty list or a blank object. Video rows are inserted or updated by
 * episode number, characters are grouped under their starting letter, and quiz questions are drawn
 * at random with shuffled answers.
 */
package com.lorrovo.videostatus.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;
import android.text.TextUtils;

import com.lorrovo.videostatus.Logger;
import com.lorrovo.videostatus.Model.CharacterData;
import com.lorrovo.videostatus.Model.CharacterListData;
import com.lorrovo.videostatus.Model.QuestionAnswerData;
import com.lorrovo.videostatus.Model.StoryData;
import com.lorrovo.videostatus.Model.VideoData;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class DBHelper extends SQLiteOpenHelper {
	private static final int DATABASE_VERSION = 1;
	private static final String TABLE_VIDEOS = "tbl_videos";
	private static final String TABLE_KATHA = "tbl_katha";
	private static final String TABLE_CHARACTERS = "tbl_characters";
	private static final String TABLE_QUESTIONS = "tbl_questions";
	private static final String TABLE_ANSWERS = "tbl_answers";
	/**
	 * The same name is used for the asset under "database/" and for the file it is copied to.
	 */
	private static final String DATABASE_NAME = "mahabharat.db3";
	/**
	 * Full path of the local database file, set in the constructor and used by the existence check
	 * and both copy methods.
	 */
	private String DB_PATH = "";
	private Context context;
	private SimpleDateFormat dateFormat;
	/**
	 * Stays null until open() succeeds and is set back to null by close(); with a null handle each
	 * method's catch logs the exception and returns its default.
	 */
	private SQLiteDatabase db = null;
	public static final String TAG = DBHelper.class.getSimpleName();

	public DBHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		dateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.getDefault());
		this.context = context;
		try {
			DB_PATH = this.context.getDatabasePath(DATABASE_NAME).toString();
		} catch (Exception e) {
			DB_PATH = "/data/data/" + context.getPackageName() + "/databases/"+ DATABASE_NAME;
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Streams the bundled asset over DB_PATH, replacing the empty file that open() has just
	 * created at that path.
	 */
	private void copyDataBase() {
		InputStream myInput = null;
		OutputStream myOutput = null;
		try {
			myInput = context.getAssets().open("database/"+DATABASE_NAME);
			myOutput = new FileOutputStream(DB_PATH);
			// Copies in 2 KB chunks until read returns end of stream (-1).
			byte[] buffer = new byte[2048];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.error(TAG, "[copyDataBase]: " + ex.toString());
			// A partial file is removed and open stops, so the next open copies the asset again.
			SQLiteDatabase.deleteDatabase(new File(DB_PATH));
			throw new RuntimeException(ex);
		} finally {
			try {
				if (myOutput != null)
					myOutput.close();
				if (myInput != null)
					myInput.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Only checks that the file is present, not that it holds a complete database.
	 */
	private boolean isDataBaseExist() {
		File dbFile = new File(DB_PATH);
		return dbFile.exists();
	}

	/**
	 * On first run getWritableDatabase creates the file so the path exists, the asset is copied
	 * over it, and that first handle is closed so the second getWritableDatabase opens the copied
	 * file. Failures are logged, so the returned helper can still have a null handle; check
	 * isOpen().
	 */
	public DBHelper open() {
		try {
			if (!isDataBaseExist()) {
				db = getWritableDatabase();
				copyDataBase();
				if (db.isOpen()) {
					db.close();
				}
			}
			db = getWritableDatabase();
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.error(TAG, "[error in open db]: " + ex.toString());
		}
		return this;
	}

	@Override
	public void close() {
		if (db != null && db.isOpen()) {
			db.close();
			db.releaseReference();
			db = null;
		}
	}

	public boolean isOpen() {
		if (db != null && db.isOpen()) {
			return true;
		} else
			return false;
	}

	public void beginTransaction() {
		try {
			db.beginTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, "[beginTransaction]: " + e.toString());
		}
	}

	/**
	 * The transaction is always marked successful first, so everything done since
	 * beginTransaction() is committed once this runs without error.
	 */
	public void endTransaction() {
		try {
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, "[endTransaction]: " + e.toString());
		}
	}

	/**
	 * Copies the current database file to the root of external storage under the same file name;
	 * any failure is only logged.
	 */
	public void copyDataBaseToSDCard() {
		InputStream myInput = null;
		OutputStream myOutput = null;
		try {
			myInput = new FileInputStream(DB_PATH);
			String outFileName = Environment.getExternalStorageDirectory()
					.toString();
			File f = new File(outFileName);
			if (!f.isDirectory())
				f.mkdirs();
			myOutput = new FileOutputStream(outFileName + "/" + DATABASE_NAME);
			byte[] buffer = new byte[2048];
			int length;
			while ((length = myInput.read(buffer)) > 0) {
				myOutput.write(buffer, 0, length);
			}
			myOutput.flush();
			myOutput.close();
			myInput.close();
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.error(TAG, "[copyDataBaseToSDCard]: " + ex.toString());
		} finally {
			try {
				if (myOutput != null)
					myOutput.close();
				if (myInput != null)
					myInput.close();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Works as an upsert keyed on episodeNo: update runs first and the insert happens only when no
	 * row matched. For example, an existing episode 5 makes update return 1 and no insert follows,
	 * while a new episode 6 returns 0 and is inserted.
	 */
	public void insertVideoData(VideoData videoData) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("episodeNo", videoData.getEpisodeNo());
			cv.put("title", videoData.getTitle());
			cv.put("videoId", videoData.getVideoId());
			cv.put("thumbUrl", videoData.getThumbUrl());
			cv.put("duration", videoData.getDuration());
			int rowCnt = db.update(
					TABLE_VIDEOS,
					cv,
					"episodeNo = ?",
					new String[] { String.valueOf(videoData.getEpisodeNo()) });
			if (rowCnt <= 0) {
				db.insert(TABLE_VIDEOS, null, cv);
			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, "[insertVideoData]: " + e.toString());
		}
	}

	public ArrayList<VideoData> getVideoList() {
		ArrayList<VideoData> videoDataList = new ArrayList<>();
		Cursor videoDataCursor = null;
		try {
			// Rows come back ordered by episodeNo, and columns are read by index, so the table's
			// column order must be episodeNo, title, videoId, thumbUrl, duration.
			videoDataCursor = db.query(TABLE_VIDEOS, null, null, null, null, null, "episodeNo");
			if (videoDataCursor != null) {
				if (videoDataCursor.getCount() > 0) {
					for (int i = 0; i < videoDataCursor.getCount(); i++) {
						videoDataCursor.moveToPosition(i);
						VideoData vd = new VideoData();
						vd.setEpisodeNo(videoDataCursor.getInt(0));
						vd.setTitle(videoDataCursor.getString(1));
						vd.setVideoId(videoDataCursor.getString(2));
						vd.setThumbUrl(videoDataCursor.getString(3));
						vd.setDuration(videoDataCursor.getInt(4));
						videoDataList.add(vd);
					}
				}

			}
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, "[getVideoList]: " + e.toString());
		} finally {
			if (videoDataCursor != null) {
				videoDataCursor.close();
			}
		}
		return videoDataList;
	}

	/**
	 * Returns true as soon as the video table has at least one row, and false if it is empty or
	 * the query fails.
	 */
	public boolean isVideoListAvailable() {
		Cursor dataCursor = null;
        boolean contains = false;
		try {
			dataCursor = db.rawQuery("select count(*) from " + TABLE_VIDEOS,
					null);
			dataCursor.moveToFirst();
			if ((dataCursor.getInt(0) > 0)) {
				contains = true;
			}
			if (dataCursor != null) {
				dataCursor.close();
			}

		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(TAG, "[isVideoListAvailable]: " + e.toString());
		} finally {
			if (dataCursor != null) {
				dataCursor.close();
			}
		}
        return contains;
    }

	//get story list
	public ArrayList<StoryData> getStoryList() {
		ArrayList<StoryData> storyList = new ArrayList<>();
		Cursor cursor = null;
		try {
				cursor = db.query(TABLE_KATHA, null, null, null, null, null, "id");
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						for (int i = 0; i < cursor.getCount(); i++) {
							cursor.moveToPosition(i);

							StoryData data = new StoryData();
							data.setStoryId(cursor.getInt(0));
							data.setTitle(cursor.getString(1));
							storyList.add(data);
						}
					}

				}

		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.error(TAG, "[getStoryList]: " + ex.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return storyList;
	}

	//get story details
	public StoryData getStoryDetails(int storyId) {
		Cursor cursor = null;
		StoryData data = new StoryData();
		try {
				cursor = db.query(TABLE_KATHA, null, "id = ?",	new String[] { String.valueOf(storyId) }, null, null, null);
				if (cursor != null) {
					if (cursor.getCount() > 0) {
						cursor.moveToFirst();
						data.setStoryId(cursor.getInt(0));
						data.setTitle(cursor.getString(1));
						data.setDescription(cursor.getString(2));
					}

				}

		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.error(TAG, "[getStoryDetails]: " + ex.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return data;
	}

	//get character details
	public CharacterData getCharacterDetails(int characterId) {
		Cursor cursor = null;
		CharacterData data = new CharacterData();
		try {
			cursor = db.query(TABLE_CHARACTERS, new String[]{"id", "name", "description"}, "id = ?", new String[]{String.valueOf(characterId)}, null, null, null);
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					cursor.moveToFirst();
					data.setCharacterId(cursor.getInt(0));
					data.setName(cursor.getString(1));
					data.setDescription(cursor.getString(2));
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.error(TAG, "[getCharacterDetails]: " + ex.toString());
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return data;
	}

	//get character list
	public ArrayList<CharacterListData> getCharacterList() {
		ArrayList<CharacterListData> characterList = new ArrayList<>();
		Cursor cursor = null;
		try {
				cursor = db.query(TABLE_CHARACTERS, new String[]{"id", "startWith", "name"}, null, null, null, null, null);
				String startsWith = "";
				ArrayList<CharacterData> characterDataList = null;
				if (cursor != null) {
					if (cursor.getCount() > 0) {

						for (int i = 0; i < cursor.getCount(); i++) {
							cursor.moveToPosition(i);
							// The first row's startWith must be non-empty, because it would
							// otherwise match the initial empty key and be added to the group
							// list, which is still null.
							if (startsWith.equals(cursor.getString(1))) {
								CharacterData data = new CharacterData();
								data.setCharacterId(cursor.getInt(0));
								data.setName(cursor.getString(2));
								characterDataList.add(data);

							} else {
								// Skipped on the first row, when there is no previous group to
								// close yet.
								if (!TextUtils.isEmpty(startsWith)) {
									CharacterListData characterListData = new CharacterListData();
									characterListData.setHeader(startsWith);
									characterListData.setCharacterList(characterDataList);
									characterList.add(characterListData);
								}
								startsWith = cursor.getString(1);
								characterDataList = new ArrayList<>();
								CharacterData data = new CharacterData();
								data.setCharacterId(cursor.getInt(0));
								data.setName(cursor.getString(2));
								characterDataList.add(data);

							}
						}
						// add the last group, which the loop never closes
						if (!TextUtils.isEmpty(startsWith)) {
							CharacterListData characterListData = new CharacterListData();
							characterListData.setHeader(startsWith);
							characterListData.setCharacterList(characterDataList);
							characterList.add(characterListData);
						}
					}
				}

		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.error(TAG, "[getCharacterList]: " + ex.toString());
		} finally {
			if (cursor != null)
				cursor.close();

		}
		return characterList;
	}

	//get question-answer list
	public ArrayList<QuestionAnswerData> getQueAnsList() {
		ArrayList<QuestionAnswerData> queAnsList = new ArrayList<>();
		Cursor cursor = null;
		Cursor queAnsCursor = null;
		QuestionAnswerData questionAnswerData = null;
		ArrayList<String> answers = null;
		try {
			// The limit "0,10" means offset 0 and at most 10 rows, so fewer questions in the table
			// just give a shorter list.
			cursor = db.query(TABLE_QUESTIONS, null, null, null, null, null, "RANDOM()", "0,10");
			if (cursor != null) {
				if (cursor.getCount() > 0) {
					for (int i = 0; i < cursor.getCount(); i++) {
						cursor.moveToPosition(i);
						questionAnswerData = new QuestionAnswerData();
						questionAnswerData.setId(cursor.getInt(0));
						questionAnswerData.setQuestion(cursor.getString(1));

						// Runs one answer query per question. Because answers are shuffled on
						// every call, the correct index must be taken from this same pass.
						queAnsCursor = db.query(TABLE_ANSWERS, null, "questionId = ?", new String[]{String.valueOf(questionAnswerData.getId())}, null, null, "RANDOM()");
						answers = new ArrayList<>();
						if (queAnsCursor != null) {
							if (queAnsCursor.getCount() > 0) {
								for (int j = 0; j < queAnsCursor.getCount(); j++) {
									queAnsCursor.moveToPosition(j);
									answers.add(queAnsCursor.getString(2));
									if (queAnsCursor.getInt(3) == 1) {
										questionAnswerData.setCorrectAnswer(j);
									}
								}
								// The answer list is set only when the question has answers;
								// otherwise the question is still added without one.
								questionAnswerData.setAnswerList(answers);
							}

						}
						if (queAnsCursor != null) {
							queAnsCursor.close();
						}
						queAnsList.add(questionAnswerData);
					}
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			Logger.error(TAG, "[getQueAnsList]: " + ex.toString());
		} finally {
			if (cursor != null)
				cursor.close();

		}
		return queAnsList;
	}

}
