/*
 * Stores the voice chat history and person profiles in two SQLite tables through
 * SpeechHistoryDbHelper. insertHistory adds a message and then notifies the shared
 * MessageObservable. The query methods join messages with person_info and rebuild them as
 * MessageInfo objects, each carrying a BookInfo for its person. Every method opens the database,
 * runs its statements and closes it before returning.
 */
package com.apps.read.client.database;

import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.apps.read.client.h.MessageObservable;
import com.apps.read.client.info.BookInfo;
import com.apps.read.client.info.MessageInfo;
import com.apps.supervoice.client.ManagerApplaction;

import java.util.ArrayList;
import java.util.List;

/**
 * 语音对话信息数据管理
 */
public final class MessageStore {
    
    /**
     * Created once, in the private constructor, from the application context.
     */
    private SpeechHistoryDbHelper dbHelper;

    /**
     * Static and public, so observers registered here receive every message passed to
     * insertHistory on any instance.
     */
    static public MessageObservable historyObservable = new MessageObservable();
    static private MessageStore instance;

    private MessageStore() {
        dbHelper = new SpeechHistoryDbHelper(ManagerApplaction.getInstance());
    }
    
    /**
     * Lazily creates the single store on first use.
     */
    static public MessageStore getInstance() {
        if (instance == null) {
            instance = new MessageStore();
        }
        return instance;
    }

    /**
     * Observers are notified after the database is closed, and also when the insert threw
     * SQLException, because the catch only prints the error.
     */
    public void insertHistory(MessageInfo info) {
        // Position becomes CAN_DELETE, so every row inserted here has CAN_DELETE 0 and can be
        // removed by deleteHistory or deleteHistoryByPerson.
        info.setPosition(0);
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        try {
            // Values go into columns by position, not by name: personId to PERSON_ID, name to
            // SPEECH_CONTENT, updateTime to TIMESTAMP, status to HISTORYFLAG, version to
            // ISSENDING. The query methods read them back into the MessageInfo constructor in that
            // order.
            db.execSQL("insert into speech_history(PERSON_ID,SPEECH_CONTENT,TIMESTAMP,HISTORYFLAG,ISSENDING,CAN_DELETE)values(?,?,?,?,?,?)", 
                    new Object[] { info.getPersonId(), info.getName(), info.getUpdateTime(), info.getStatus(), info.getVersion(), info.getPosition() });
        } catch (SQLException e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen()) {
                db.close();
            }
        }
        historyObservable.notifyObservers(info);
    }

    /**
     * 查询每个发音人的最新一条语音聊天内容
     */
    public List queryAllHistory() {
        List arrays = new ArrayList();
        // The subquery groups by PERSON_ID. With max(_ID) in SQLite, the bare _ID comes from the
        // row holding that maximum, so sh2 keeps the newest message of each person. The inner join
        // then drops persons that have no person_info row. For example, messages 1 and 2 for
        // person 7 and message 3 for person 9 return message 3, then message 2.
        String sql = "select * from speech_history ,person_info,(select _ID, max(_ID) from speech_history group by PERSON_ID) sh2 " +
        		"where speech_history._ID = sh2._ID AND speech_history.PERSON_ID = person_info.PERSON_ID ORDER BY _ID DESC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        MessageInfo info = null;
        BookInfo person = null;
        // Every returned row gets its own BookInfo, built from the joined person_info columns. If
        // there is no history, the list is empty.
        while (cursor.moveToNext()) {
        	info = new MessageInfo(
        			cursor.getLong(cursor.getColumnIndex("_ID")),
        			cursor.getString(cursor.getColumnIndex("SPEECH_CONTENT")),
        			cursor.getLong(cursor.getColumnIndex("TIMESTAMP")),
        			cursor.getInt(cursor.getColumnIndex("HISTORYFLAG")),
        			cursor.getLong(cursor.getColumnIndex("ISSENDING")),
        			cursor.getLong(cursor.getColumnIndex("PERSON_ID"))
        		);
        	person = new BookInfo();
            person.setTitle(cursor.getString(cursor.getColumnIndex("NAME")));
            person.setAuthor(cursor.getString(cursor.getColumnIndex("NAME_SIGN")));
            person.setId(cursor.getLong(cursor.getColumnIndex("PERSON_ID")));
            person.setCoverUrl(cursor.getString(cursor.getColumnIndex("AVATER_PATH")));
            person.setProgress(cursor.getInt(cursor.getColumnIndex("AVATAR_DEFAULT")));
            person.setStatus(cursor.getInt(cursor.getColumnIndex("SEX")));
            person.setLocalPath(cursor.getString(cursor.getColumnIndex("INTRODUCE")));
            person.setSizeText(cursor.getString(cursor.getColumnIndex("LANGUAGE_TYPE")));
            person.setVersion(cursor.getInt(cursor.getColumnIndex("TTS_TYPE")));
            person.setUpdatedAt(cursor.getString(cursor.getColumnIndex("CHAT_BG_PATH")));
            info.setBook(person);
            arrays.add(info);
        }
        cursor.close();
        db.close();
        return arrays;
    }

    /**
     * 查询某个发音人的语音聊天
     */
    public List queryHistoryByPerson(long id) {
        List arrays = new ArrayList();
        // Rows come back oldest first, because _ID increases with each insert.
        String sql = "select * from speech_history sh,person_info pi where sh.PERSON_ID = '" + id + "' AND sh.PERSON_ID = pi.PERSON_ID ORDER BY _ID ASC";
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        MessageInfo info = null;
        BookInfo person = null;
        while (cursor.moveToNext()) {
            info = new MessageInfo(
            		cursor.getLong(cursor.getColumnIndex("_ID")),
            		cursor.getString(cursor.getColumnIndex("SPEECH_CONTENT")),
            		cursor.getLong(cursor.getColumnIndex("TIMESTAMP")),
            		cursor.getInt(cursor.getColumnIndex("HISTORYFLAG")),
                    cursor.getLong(cursor.getColumnIndex("ISSENDING")),
                    id
                );
            // Only the first row fills the BookInfo, and every message in the list shares that one
            // object.
            if (person == null) {
                person = new BookInfo();
                person.setTitle(cursor.getString(cursor.getColumnIndex("NAME")));
                person.setAuthor(cursor.getString(cursor.getColumnIndex("NAME_SIGN")));
                person.setId(id);
                person.setCoverUrl(cursor.getString(cursor.getColumnIndex("AVATER_PATH")));
                person.setProgress(cursor.getInt(cursor.getColumnIndex("AVATAR_DEFAULT")));
                person.setStatus(cursor.getInt(cursor.getColumnIndex("SEX")));
                person.setLocalPath(cursor.getString(cursor.getColumnIndex("INTRODUCE")));
                person.setSizeText(cursor.getString(cursor.getColumnIndex("LANGUAGE_TYPE")));
                person.setVersion(cursor.getInt(cursor.getColumnIndex("TTS_TYPE")));
            }
            info.setBook(person);
            arrays.add(info);
        }
        cursor.close();
        db.close();
        return arrays;
    }
    
    /**
     * Removes a single message only if its CAN_DELETE is 0.
     */
    public void deleteHistory(long id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        // A zero or negative id runs no statement, but the database is still opened and closed.
        if (id > 0) {
            db.execSQL("delete from speech_history where _ID = ? AND CAN_DELETE = '0'", new Object[] { id });
        } 
        db.close();
    }
    
    /**
     * Removes every deletable message of one person. Rows with CAN_DELETE other than 0 remain.
     */
    public void deleteHistoryByPerson(long id) {
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        db.execSQL("delete from speech_history where PERSON_ID = ? AND CAN_DELETE = '0'", new Object[] { id });
        db.close();
    }

    /**
     * 查询一个发音人的详细描述
     */
    public BookInfo queryPerson(long id) {
        // Stays null when no person_info row matches, and null is what the caller receives.
        BookInfo person = null;
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        Cursor cursor = database.rawQuery("select * from  person_info   where  PERSON_ID = '" + id + "'", null);
        // Only the first matching row is read.
        if (cursor.moveToFirst()) {
        	person = new BookInfo();
        	person.setTitle(cursor.getString(cursor.getColumnIndex("NAME")));
        	person.setAuthor(cursor.getString(cursor.getColumnIndex("NAME_SIGN")));
            person.setId(id);
            person.setCoverUrl(cursor.getString(cursor.getColumnIndex("AVATER_PATH")));
            person.setProgress(cursor.getInt(cursor.getColumnIndex("AVATAR_DEFAULT")));
            person.setStatus(cursor.getInt(cursor.getColumnIndex("SEX")));
            person.setLocalPath(cursor.getString(cursor.getColumnIndex("INTRODUCE")));
            person.setSizeText(cursor.getString(cursor.getColumnIndex("LANGUAGE_TYPE")));
            person.setVersion(cursor.getInt(cursor.getColumnIndex("TTS_TYPE")));
            person.setFilePath(cursor.getString(cursor.getColumnIndex("LOCATION_AREA")));
            person.setUpdatedAt(cursor.getString(cursor.getColumnIndex("CHAT_BG_PATH")));
        }
        cursor.close();
        database.close();
        return person;
    }

    public void updatePerson(BookInfo info) {
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        // LANGUAGE_TYPE and TTS_TYPE are left unchanged. No row changes if
        // PERSON_ID is not present.
        database.execSQL("update person_info set NAME = ?,NAME_SIGN = ?,SEX = ?,AVATER_PATH = ?,INTRODUCE = ?,CHAT_BG_PATH = ?," + 
                		"AVATAR_DEFAULT = ?where PERSON_ID = ?", 
            new Object[] { info.getTitle(), info.getAuthor(), info.getStatus(), info.getCoverUrl(), info.getLocalPath(), info.getUpdatedAt(), info.getProgress(), info.getId() });
        // LOCATION_AREA is written by a separate statement with the same PERSON_ID condition.
        database.execSQL("update person_info set LOCATION_AREA = ? where PERSON_ID = ?", new Object[] { info.getFilePath(), info.getId() });
        database.close();
    }
}
