/*
 * Seeds a local SQLite database with two tables the first time it is opened. speech_history holds
 * one finished greeting message for each built-in persona, and person_info holds each persona's
 * profile. onCreate builds MessageInfo objects, passes each greeting through
 * MessageFormatter.toTextResponse, reverses the list and inserts one row per object. It then
 * copies the fields of a list of BookInfo objects into person_info columns. PERSON_ID carries the
 * same persona id in both tables, which is how a greeting row is matched to its profile row.
 * onUpgrade drops the message table and reruns onCreate, so upgrades from a version below 2 go
 * through the same seeding path as a fresh install.
 */
package com.apps.read.client.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.apps.supervoice.client.R;
import com.apps.read.client.chat2.MessageFormatter;
import com.apps.read.client.info.BookInfo;
import com.apps.read.client.info.MessageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * SQLiteOpenHelper opens sh.db lazily, on the first getReadableDatabase or getWritableDatabase
 * call. It calls onCreate or onUpgrade only when the stored schema version differs from the one
 * passed to the constructor.
 */
public final class SpeechHistoryDbHelper extends SQLiteOpenHelper {
  private Context context;

  public SpeechHistoryDbHelper(Context context) {
    // sh.db is the file name in the app's database directory. Version 2 is compared with the
    // stored version when the file is opened, so raising this number triggers onUpgrade. The null
    // factory means default cursors are used.
    super(context, "sh.db", null, 2);
    this.context = context;
  }

  /**
   * Runs inside the transaction that the open helper starts, so an exception thrown by execSQL
   * here leaves no partial schema behind.
   */
  @Override public final void onCreate(SQLiteDatabase db) {
    // AUTOINCREMENT gives each row an ascending _ID that is never reused. Seeding fills only
    // PERSON_ID, SPEECH_CONTENT, TIMESTAMP, CAN_DELETE and HISTORYFLAG, so ISSENDING stays null on
    // every seeded row.
    db.execSQL(
        "CREATE TABLE speech_history(_ID INTEGER primary key autoincrement,PERSON_ID INTEGER,SPEECH_CONTENT" +
            " TEXT,TIMESTAMP INTEGER,CAN_DELETE INTEGER,HISTORYFLAG INTEGER,ISSENDING INTEGER)");
    // P_ID is this table's own row key, while PERSON_ID holds the persona id shared with
    // speech_history. Seeding leaves AVATER_PATH and CHAT_BG_PATH null and stores a drawable
    // resource id in AVATAR_DEFAULT instead.
    db.execSQL(
        "CREATE TABLE person_info(P_ID INTEGER primary key autoincrement,PERSON_ID INTEGER,NAME "
            + "TEXT,NAME_SIGN TEXT,SEX INTEGER,AVATAR_DEFAULT INTEGER,AVATER_PATH TEXT,CHAT_BG_PATH TEXT,LOCATION_AREA "
            +
            "TEXT,INTRODUCE TEXT,LANGUAGE_TYPE TEXT,TTS_TYPE INTEGER)");

    final List<MessageInfo> speechHistorys = new ArrayList();
    // Every greeting block follows the same recipe. It sets the persona id and the formatted
    // greeting, then calls markFinished, whose resulting status getStatus later writes to
    // HISTORYFLAG. It stamps the current time and sets position 1, which ends up in CAN_DELETE.
    MessageInfo speechHistory1 = new MessageInfo();
    speechHistory1.setPersonId(0L);
    speechHistory1.setName(MessageFormatter.getInstance()
        .toTextResponse("大家好，我是小燕子，是个活泼开朗的小女孩。喜欢我的朋友，请马上和我聊天吧。"));
    speechHistory1.markFinished();
    speechHistory1.setUpdateTime(System.currentTimeMillis());
    speechHistory1.setPosition(1);
    speechHistorys.add(speechHistory1);

    MessageInfo speechHistory2 = new MessageInfo();
    speechHistory2.setPersonId(1L);
    speechHistory2.setName(
        MessageFormatter.getInstance().toTextResponse("我是超帅无敌，个性十足的小峰。"));
    speechHistory2.markFinished();
    speechHistory2.setUpdateTime(System.currentTimeMillis());
    speechHistory2.setPosition(1);
    speechHistorys.add(speechHistory2);

    MessageInfo speechHistory3 = new MessageInfo();
    speechHistory3.setPersonId(2L);
    speechHistory3.setName(MessageFormatter.getInstance().toTextResponse(
        "大家好，我是淘气可爱的小美女楠楠。我的爱好可多啦，做游戏，下棋，跳舞，画画…"));
    speechHistory3.markFinished();
    speechHistory3.setUpdateTime(System.currentTimeMillis());
    speechHistory3.setPosition(1);
    speechHistorys.add(speechHistory3);

    MessageInfo speechHistory4 = new MessageInfo();
    speechHistory4.setPersonId(3L);
    speechHistory4.setName(MessageFormatter.getInstance().toTextResponse("我是东北妞晓倩，我想要一场不散场的友谊"));
    speechHistory4.markFinished();
    speechHistory4.setUpdateTime(System.currentTimeMillis());
    speechHistory4.setPosition(1);
    speechHistorys.add(speechHistory4);

    MessageInfo speechHistory5 = new MessageInfo();
    speechHistory5.setPersonId(4L);
    speechHistory5.setName(MessageFormatter.getInstance().toTextResponse(
        "hi,大家好，我是蓉蓉，美丽,文静，善良的女生，现在在北京电影学院上学。"));
    speechHistory5.markFinished();
    speechHistory5.setUpdateTime(System.currentTimeMillis());
    speechHistory5.setPosition(1);
    speechHistorys.add(speechHistory5);

    MessageInfo speechHistory6 = new MessageInfo();
    speechHistory6.setPersonId(5L);
    speechHistory6.setName(MessageFormatter.getInstance().toTextResponse(
        "Hello,大家好，我是John，来自美国，现在就读于北京体育大学，喜欢我的人快点和我交朋友吧。"));
    speechHistory6.markFinished();
    speechHistory6.setUpdateTime(System.currentTimeMillis());
    speechHistory6.setPosition(1);
    speechHistorys.add(speechHistory6);

    MessageInfo speechHistory7 = new MessageInfo();
    speechHistory7.setPersonId(6L);
    speechHistory7.setName(MessageFormatter.getInstance().toTextResponse(
        "Hi,大家好，我是Catherine，来自浪漫的法国。现在在北京留学学习舞蹈。你喜欢我吗？"));
    speechHistory7.markFinished();
    speechHistory7.setUpdateTime(System.currentTimeMillis());
    speechHistory7.setPosition(1);
    speechHistorys.add(speechHistory7);

    MessageInfo speechHistory8 = new MessageInfo();
    speechHistory8.setPersonId(7L);
    speechHistory8.setName(MessageFormatter.getInstance().toTextResponse("我是晓琳，美丽可爱的我，爱旅游，爱交朋友，赶快和我一起聊天吧！"));
    speechHistory8.markFinished();
    speechHistory8.setUpdateTime(System.currentTimeMillis());
    speechHistory8.setPosition(1);
    speechHistorys.add(speechHistory8);

    MessageInfo speechHistory9 = new MessageInfo();
    speechHistory9.setPersonId(8L);
    speechHistory9.setName(MessageFormatter.getInstance().toTextResponse("大家好，我是小强，爱交朋友，赶快和我一起聊天吧！"));
    speechHistory9.markFinished();
    speechHistory9.setUpdateTime(System.currentTimeMillis());
    speechHistory9.setPosition(1);
    speechHistorys.add(speechHistory9);

    MessageInfo speechHistory10 = new MessageInfo();
    speechHistory10.setPersonId(9L);
    speechHistory10.setName(MessageFormatter.getInstance().toTextResponse("我是小坤，爱交朋友的小帅哥。赶快和我一起聊起来吧！"));
    speechHistory10.markFinished();
    speechHistory10.setUpdateTime(System.currentTimeMillis());
    speechHistory10.setPosition(1);
    speechHistorys.add(speechHistory10);

    MessageInfo speechHistory11 = new MessageInfo();
    // Persona 11 is added before persona 10. Row order follows this list rather than the numeric
    // persona id.
    speechHistory11.setPersonId(11L);
    speechHistory11.setName(MessageFormatter.getInstance()
        .toTextResponse("大家好，我是许多。我非常喜欢跳舞，有喜欢跳舞的女生，可以和我做舞伴哟。"));
    speechHistory11.markFinished();
    speechHistory11.setUpdateTime(System.currentTimeMillis());
    speechHistory11.setPosition(1);
    speechHistorys.add(speechHistory11);

    MessageInfo speechHistory12 = new MessageInfo();
    speechHistory12.setPersonId(10L);
    speechHistory12.setName(
        MessageFormatter.getInstance().toTextResponse("大家好，我是许久，许久的许，许久的许久！我希望我们可以做长久的朋友"));
    speechHistory12.markFinished();
    speechHistory12.setUpdateTime(System.currentTimeMillis());
    speechHistory12.setPosition(1);
    speechHistorys.add(speechHistory12);

    MessageInfo speechHistory13 = new MessageInfo();
    speechHistory13.setPersonId(12L);
    speechHistory13.setName(
        MessageFormatter.getInstance().toTextResponse("我是一只漂亮的唐老鸭，走路像跳舞。感觉我可爱的朋友，就和我聊天吧"));
    speechHistory13.markFinished();
    speechHistory13.setUpdateTime(System.currentTimeMillis());
    speechHistory13.setPosition(1);
    speechHistorys.add(speechHistory13);

    MessageInfo speechHistory14 = new MessageInfo();
    speechHistory14.setPersonId(13L);
    speechHistory14.setName(MessageFormatter.getInstance()
        .toTextResponse("我是大龙，大家都叫我龙哥。帅气，爱拼，爱交朋友。各位美女，喜欢我，就和我聊天吧。"));
    speechHistory14.markFinished();
    speechHistory14.setPosition(1);
    speechHistory14.setUpdateTime(System.currentTimeMillis());
    speechHistorys.add(speechHistory14);

    //对准备好的数据进行倒序存储
    Collections.reverse(speechHistorys);
    // After the reversal the list runs 13, 12, 10, 11, 9 down to 0, so persona 13 gets _ID 1 and
    // persona 0 gets _ID 14. The timestamps were read in build order, so a higher _ID carries an
    // earlier or equal reading unless the system clock changed in between.
    for (MessageInfo speechHistory : speechHistorys) {
      // A fresh ContentValues for each row keeps columns from one message out of the next. If
      // SQLite rejects a row, insert returns -1 instead of throwing, and the loop moves on to the
      // next message.
      ContentValues values = new ContentValues();
      // The stored content is the formatter's output kept through setName, not the raw greeting
      // string.
      values.put("SPEECH_CONTENT", speechHistory.getName());
      values.put("PERSON_ID", speechHistory.getPersonId());
      values.put("HISTORYFLAG", speechHistory.getStatus());
      // TIMESTAMP holds epoch milliseconds as a long.
      values.put("TIMESTAMP", speechHistory.getUpdateTime());
      // Every seeded message stores 1 here, because each block calls setPosition(1).
      values.put("CAN_DELETE", speechHistory.getPosition());
      //insert方法的第一个参数是表的名字，第二个参数能保证在插入一条完全空的数据时不会出错，第三个参数是ContentValues
      db.insert("speech_history", null, values);
    }
    // Fifteen profiles are built: persona 100 plus the fourteen personas that have greetings.
    // Unlike the messages, these are inserted in list order, so P_ID 1 is persona 100 and P_ID 15
    // is persona 13.
    final List<BookInfo> mBookInfos = new ArrayList();
    BookInfo bookInfo1 = new BookInfo();
    // Persona 100 has no greeting row in speech_history. Its signature and introduction fields
    // hold prompts asking the user to fill them in.
    bookInfo1.setId(100L);
    bookInfo1.setTitle("大城小爱");
    bookInfo1.setStatus(1);
    bookInfo1.setAuthor("在这里赶快写上你的个性签名吧");
    bookInfo1.setFilePath("中国");
    bookInfo1.setSizeText("普通话");
    bookInfo1.setLocalPath("写上你的自我介绍吧，让大家更好的认识你");
    // R.drawable values are generated ints that can change between builds. The AVATAR_DEFAULT
    // value stored here therefore matches the resource only for the build that wrote the row.
    bookInfo1.setProgress(R.drawable.zwh);
    // This value goes into TTS_TYPE. Persona 100 shares the value 7 with the persona whose id is
    // 7.
    bookInfo1.setVersion(7);
    mBookInfos.add(bookInfo1);

    BookInfo bookInfo2 = new BookInfo();
    bookInfo2.setId(0L);
    bookInfo2.setTitle("晓燕");
    bookInfo2.setStatus(0);
    bookInfo2.setAuthor("因为爱过，所以慈悲；因为懂得，所以宽容。");
    bookInfo2.setFilePath("中国");
    bookInfo2.setSizeText("普通话");
    bookInfo2.setLocalPath("大家好，我是小燕子，是个活泼开朗的小女孩。喜欢我的朋友，请马上和我聊天吧。");
    bookInfo2.setProgress(R.drawable.xyz);
    bookInfo2.setVersion(0);
    mBookInfos.add(bookInfo2);

    BookInfo bookInfo3 = new BookInfo();
    bookInfo3.setId(1L);
    bookInfo3.setTitle("小峰");
    bookInfo3.setStatus(1);
    bookInfo3.setAuthor("前世五百次的回眸，可换得今生的一次擦肩。");
    bookInfo3.setFilePath("中国");
    bookInfo3.setSizeText("普通话");
    bookInfo3.setLocalPath("我是超帅无敌，个性十足的小峰。");
    bookInfo3.setProgress(R.drawable.xf);
    bookInfo3.setVersion(1);
    mBookInfos.add(bookInfo3);

    BookInfo bookInfo4 = new BookInfo();
    bookInfo4.setId(2L);
    bookInfo4.setTitle("楠楠");
    bookInfo4.setStatus(2);
    bookInfo4.setAuthor("我想快快长大，周游世界。");
    bookInfo4.setFilePath("中国");
    bookInfo4.setSizeText("普通话");
    bookInfo4.setLocalPath("大家好，我是淘气可爱的小美女楠楠。我的爱好可多啦，做游戏，下棋，跳舞，画画…");
    bookInfo4.setProgress(R.drawable.yy);
    bookInfo4.setVersion(2);
    mBookInfos.add(bookInfo4);

    BookInfo bookInfo5 = new BookInfo();
    bookInfo5.setId(3L);
    bookInfo5.setTitle("晓倩");
    bookInfo5.setStatus(0);
    bookInfo5.setAuthor("情人的泪一滴就醉，多情的心一揉就碎，爱情这杯酒谁喝都得醉。");
    bookInfo5.setFilePath("中国 沈阳");
    bookInfo5.setSizeText("东北话");
    bookInfo5.setLocalPath("我是东北妞晓倩，我想要一场不散场的友谊");
    bookInfo5.setProgress(R.drawable.xd);
    bookInfo5.setVersion(3);
    mBookInfos.add(bookInfo5);

    BookInfo bookInfo6 = new BookInfo();
    bookInfo6.setId(4L);
    bookInfo6.setTitle("晓蓉");
    bookInfo6.setStatus(0);
    bookInfo6.setAuthor("心绪比思维敏捷，语言比心绪理智 。");
    bookInfo6.setFilePath("中国");
    bookInfo6.setSizeText("普通话");
    bookInfo6.setLocalPath("hi,大家好，我是蓉蓉，美丽,文静，善良的女生，现在在北京电影学院上学。");
    bookInfo6.setProgress(R.drawable.xr);
    bookInfo6.setVersion(4);
    mBookInfos.add(bookInfo6);

    BookInfo bookInfo7 = new BookInfo();
    bookInfo7.setId(5L);
    bookInfo7.setTitle("John");
    bookInfo7.setStatus(1);
    bookInfo7.setAuthor("I love the young like a song.");
    bookInfo7.setFilePath("中国 北京");
    bookInfo7.setSizeText("普通话");
    bookInfo7.setLocalPath("Hello,大家好，我是John，来自美国，现在就读于北京体育大学，喜欢我的人快点和我交朋友吧。");
    bookInfo7.setProgress(R.drawable.ltwp);
    bookInfo7.setVersion(5);
    mBookInfos.add(bookInfo7);

    BookInfo bookInfo8 = new BookInfo();
    bookInfo8.setId(6L);
    bookInfo8.setTitle("Catherine");
    bookInfo8.setStatus(0);
    bookInfo8.setAuthor("Passionate love is a quenchless thirst.");
    bookInfo8.setFilePath("中国 北京");
    bookInfo8.setSizeText("普通话");
    bookInfo8.setLocalPath("Hi,大家好，我是Catherine，来自浪漫的法国。现在在北京留学学习舞蹈。你喜欢我吗？");
    bookInfo8.setProgress(R.drawable.yy06);
    bookInfo8.setVersion(6);
    mBookInfos.add(bookInfo8);

    BookInfo bookInfo9 = new BookInfo();
    bookInfo9.setId(7L);
    bookInfo9.setTitle("晓琳");
    bookInfo9.setStatus(0);
    bookInfo9.setAuthor("我是中国人，性格活泼，温柔大方，是爱干净爱美丽的小女孩。");
    bookInfo9.setFilePath("中国");
    bookInfo9.setSizeText("普通话");
    bookInfo9.setLocalPath("大家好，我是晓琳，说标准的普通话，声音清脆动听。爱旅游，爱交朋友，赶快和我一起聊天吧！");
    bookInfo9.setProgress(R.drawable.xq);
    bookInfo9.setVersion(7);
    mBookInfos.add(bookInfo9);

    BookInfo bookInfo10 = new BookInfo();
    bookInfo10.setId(8L);
    bookInfo10.setTitle("小强");
    bookInfo10.setStatus(1);
    bookInfo10.setAuthor("很喜欢跟人你在一起的时光");
    bookInfo10.setFilePath("中国 湖南");
    bookInfo10.setSizeText("湖南话");
    bookInfo10.setLocalPath("大家好，我是小强，爱交朋友，赶快和我一起聊天吧！");
    bookInfo10.setProgress(R.drawable.xq02);
    bookInfo10.setVersion(8);
    mBookInfos.add(bookInfo10);

    BookInfo bookInfo11 = new BookInfo();
    bookInfo11.setId(9L);
    bookInfo11.setTitle("小坤");
    bookInfo11.setStatus(1);
    bookInfo11.setAuthor("过了爱做梦的年纪，轰轰烈烈不如平静。");
    bookInfo11.setFilePath("中国 河南");
    bookInfo11.setSizeText("河南话");
    bookInfo11.setLocalPath("大家好，我是小坤，爱交朋友，赶快和我一起聊天吧！");
    bookInfo11.setProgress(R.drawable.xq03);
    bookInfo11.setVersion(9);
    mBookInfos.add(bookInfo11);

    BookInfo bookInfo12 = new BookInfo();
    bookInfo12.setId(11L);
    bookInfo12.setTitle("许多");
    bookInfo12.setStatus(1);
    bookInfo12.setAuthor("不拼-不搏-人生白活，不苦-不累-生活无味。");
    bookInfo12.setFilePath("中国");
    bookInfo12.setSizeText("普通话");
    bookInfo12.setLocalPath("大家好，我是许多。我非常喜欢跳舞，有喜欢跳舞的女生，可以和我做舞伴哟。");
    bookInfo12.setProgress(R.drawable.xd05);
    // For every persona except 100, the value written to TTS_TYPE equals its PERSON_ID, including
    // the swapped pair 11 and 10.
    bookInfo12.setVersion(11);
    mBookInfos.add(bookInfo12);

    BookInfo bookInfo13 = new BookInfo();
    bookInfo13.setId(10L);
    bookInfo13.setTitle("许久");
    bookInfo13.setStatus(1);
    bookInfo13.setAuthor("人生三为：和为贵，善为本，诚为先。");
    bookInfo13.setFilePath("中国");
    bookInfo13.setSizeText("普通话");
    bookInfo13.setLocalPath("大家好，我是许久，许久的许，许久的许久！我希望我们可以做长久的朋友");
    bookInfo13.setProgress(R.drawable.xj);
    bookInfo13.setVersion(10);
    mBookInfos.add(bookInfo13);

    BookInfo bookInfo14 = new BookInfo();
    bookInfo14.setId(12L);
    bookInfo14.setTitle("唐老鸭");
    bookInfo14.setStatus(3);
    bookInfo14.setAuthor("虽然我走路慢，可是我思路清晰，反应可不慢哟。");
    bookInfo14.setFilePath("中国");
    bookInfo14.setSizeText("普通话");
    bookInfo14.setLocalPath("我是一只漂亮的唐老鸭，走路像跳舞。感觉我可爱的朋友，就和我聊天吧");
    bookInfo14.setProgress(R.drawable.yy01);
    bookInfo14.setVersion(12);
    mBookInfos.add(bookInfo14);

    BookInfo bookInfo15 = new BookInfo();
    bookInfo15.setId(13L);
    bookInfo15.setTitle("大龙");
    bookInfo15.setStatus(1);
    bookInfo15.setAuthor("我是广东人，大家都叫我龙哥。我是个爱打网游，爱请客，爱交朋友的男生。");
    bookInfo15.setFilePath("中国   广东");
    bookInfo15.setSizeText("粤语");
    bookInfo15.setLocalPath("大家好，我是大龙，在深圳开了一家外贸公司。信奉人生格言就是，天生我材必有用,千金散尽还复来。各位美女，喜欢我，就和我聊天吧。");
    bookInfo15.setProgress(R.drawable.zh35);
    bookInfo15.setVersion(13);
    mBookInfos.add(bookInfo15);

    // Each getter feeds a column with a different name: title to NAME, author to NAME_SIGN, status
    // to SEX, progress to AVATAR_DEFAULT, filePath to LOCATION_AREA, localPath to INTRODUCE,
    // sizeText to LANGUAGE_TYPE and version to TTS_TYPE.
    for (BookInfo bookInfo : mBookInfos) {
      ContentValues values = new ContentValues();
      values.put("PERSON_ID", bookInfo.getId());
      values.put("NAME", bookInfo.getTitle());
      values.put("NAME_SIGN", bookInfo.getAuthor());
      // SEX receives the integer status exactly as set above; the seeded values range from 0 to 3.
      values.put("SEX", bookInfo.getStatus());
      values.put("AVATAR_DEFAULT", bookInfo.getProgress());
      values.put("LOCATION_AREA", bookInfo.getFilePath());
      values.put("INTRODUCE", bookInfo.getLocalPath());
      values.put("LANGUAGE_TYPE", bookInfo.getSizeText());
      values.put("TTS_TYPE", bookInfo.getVersion());
      //insert方法的第一个参数是表的名字，第二个参数能保证在插入一条完全空的数据时不会出错，第三个参数是ContentValues
      db.insert("person_info", null, values);
    }
  }

  /**
   * Called when the stored version is lower than the 2 passed in the constructor.
   */
  @Override public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    //先删除旧表，再重新建表
    if (oldVersion < 2 && newVersion >= 2) db.execSQL("drop table if exists speech_history");
    // Rebuilds the message table through the same path as a new install. It is reseeded with the
    // fourteen greetings and new timestamps, and any messages it held before are gone.
    onCreate(db);
  }
}
