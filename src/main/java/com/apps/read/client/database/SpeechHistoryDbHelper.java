package com.apps.read.client.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.apps.supervoice.client.R;
import com.apps.read.client.chat2.MessageFormatter;
import com.apps.read.client.info.BookInfo;
import com.apps.read.client.info.MessageInfo;
import com.apps.read.client.seed.PersonTableSeeder;
import com.apps.read.client.seed.SpeechTableSeeder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SpeechHistoryDbHelper extends SQLiteOpenHelper {
  private Context context;

  public SpeechHistoryDbHelper(Context context) {
    // The file name and version number together identify the on-device schema. Raising the version
    // is what makes onUpgrade run for existing installs.
    super(context, "sh.db", null, 2);
    this.context = context;
  }

  /**
   * SQLiteOpenHelper runs this inside one transaction on first open, so an exception here rolls
   * back both tables and all seed rows together.
   */
  @Override public final void onCreate(SQLiteDatabase db) {
    // Column names here must match the ContentValues keys used below exactly. An unknown key makes
    // that row's insert fail.
    db.execSQL(
        "CREATE TABLE speech_history(_ID INTEGER primary key autoincrement,PERSON_ID INTEGER,SPEECH_CONTENT" +
            " TEXT,TIMESTAMP INTEGER,CAN_DELETE INTEGER,HISTORYFLAG INTEGER,ISSENDING INTEGER)");
    db.execSQL(
        "CREATE TABLE person_info(P_ID INTEGER primary key autoincrement,PERSON_ID INTEGER,NAME "
            + "TEXT,NAME_SIGN TEXT,SEX INTEGER,AVATAR_DEFAULT INTEGER,AVATER_PATH TEXT,CHAT_BG_PATH TEXT,LOCATION_AREA "
            +
            "TEXT,INTRODUCE TEXT,LANGUAGE_TYPE TEXT,TTS_TYPE INTEGER)");

    SpeechTableSeeder.getInstance();
    final List<MessageInfo> speechHistorys = new ArrayList();
    MessageInfo speechHistory1 = new MessageInfo();
    speechHistory1.setPersonId(0L);
    // The stored SPEECH_CONTENT is the formatter's output, not the raw sentence. The raw sentence
    // also appears as INTRODUCE for the same PERSON_ID in most person entries below.
    speechHistory1.setContent(MessageFormatter.getInstance()
        .toTextResponse("大家好，我是小燕子，是个活泼开朗的小女孩。喜欢我的朋友，请马上和我聊天吧。"));
    // Every seed row is flagged as history with CAN_DELETE 1, so all fourteen rows share the same
    // flag values and differ only in person, content and timestamp.
    speechHistory1.markAsHistory();
    // Each row reads the clock separately, so timestamps increase by zero or a few milliseconds
    // from row to row.
    speechHistory1.setTimestamp(System.currentTimeMillis());
    speechHistory1.setCanDelete(1);
    speechHistorys.add(speechHistory1);

    MessageInfo speechHistory2 = new MessageInfo();
    speechHistory2.setPersonId(1L);
    speechHistory2.setContent(
        MessageFormatter.getInstance().toTextResponse("我是超帅无敌，个性十足的小峰。"));
    speechHistory2.markAsHistory();
    speechHistory2.setTimestamp(System.currentTimeMillis());
    speechHistory2.setCanDelete(1);
    speechHistorys.add(speechHistory2);

    MessageInfo speechHistory3 = new MessageInfo();
    speechHistory3.setPersonId(2L);
    speechHistory3.setContent(MessageFormatter.getInstance().toTextResponse(
        "大家好，我是淘气可爱的小美女楠楠。我的爱好可多啦，做游戏，下棋，跳舞，画画…"));
    speechHistory3.markAsHistory();
    speechHistory3.setTimestamp(System.currentTimeMillis());
    speechHistory3.setCanDelete(1);
    speechHistorys.add(speechHistory3);

    MessageInfo speechHistory4 = new MessageInfo();
    speechHistory4.setPersonId(3L);
    speechHistory4.setContent(MessageFormatter.getInstance().toTextResponse("我是东北妞晓倩，我想要一场不散场的友谊"));
    speechHistory4.markAsHistory();
    speechHistory4.setTimestamp(System.currentTimeMillis());
    speechHistory4.setCanDelete(1);
    speechHistorys.add(speechHistory4);

    MessageInfo speechHistory5 = new MessageInfo();
    speechHistory5.setPersonId(4L);
    speechHistory5.setContent(MessageFormatter.getInstance().toTextResponse(
        "hi,大家好，我是蓉蓉，美丽,文静，善良的女生，现在在北京电影学院上学。"));
    speechHistory5.markAsHistory();
    speechHistory5.setTimestamp(System.currentTimeMillis());
    speechHistory5.setCanDelete(1);
    speechHistorys.add(speechHistory5);

    MessageInfo speechHistory6 = new MessageInfo();
    speechHistory6.setPersonId(5L);
    speechHistory6.setContent(MessageFormatter.getInstance().toTextResponse(
        "Hello,大家好，我是John，来自美国，现在就读于北京体育大学，喜欢我的人快点和我交朋友吧。"));
    speechHistory6.markAsHistory();
    speechHistory6.setTimestamp(System.currentTimeMillis());
    speechHistory6.setCanDelete(1);
    speechHistorys.add(speechHistory6);

    MessageInfo speechHistory7 = new MessageInfo();
    speechHistory7.setPersonId(6L);
    speechHistory7.setContent(MessageFormatter.getInstance().toTextResponse(
        "Hi,大家好，我是Catherine，来自浪漫的法国。现在在北京留学学习舞蹈。你喜欢我吗？"));
    speechHistory7.markAsHistory();
    speechHistory7.setTimestamp(System.currentTimeMillis());
    speechHistory7.setCanDelete(1);
    speechHistorys.add(speechHistory7);

    MessageInfo speechHistory8 = new MessageInfo();
    speechHistory8.setPersonId(7L);
    speechHistory8.setContent(MessageFormatter.getInstance().toTextResponse("我是晓琳，美丽可爱的我，爱旅游，爱交朋友，赶快和我一起聊天吧！"));
    speechHistory8.markAsHistory();
    speechHistory8.setTimestamp(System.currentTimeMillis());
    speechHistory8.setCanDelete(1);
    speechHistorys.add(speechHistory8);

    MessageInfo speechHistory9 = new MessageInfo();
    speechHistory9.setPersonId(8L);
    speechHistory9.setContent(MessageFormatter.getInstance().toTextResponse("大家好，我是小强，爱交朋友，赶快和我一起聊天吧！"));
    speechHistory9.markAsHistory();
    speechHistory9.setTimestamp(System.currentTimeMillis());
    speechHistory9.setCanDelete(1);
    speechHistorys.add(speechHistory9);

    MessageInfo speechHistory10 = new MessageInfo();
    speechHistory10.setPersonId(9L);
    speechHistory10.setContent(MessageFormatter.getInstance().toTextResponse("我是小坤，爱交朋友的小帅哥。赶快和我一起聊起来吧！"));
    speechHistory10.markAsHistory();
    speechHistory10.setTimestamp(System.currentTimeMillis());
    speechHistory10.setCanDelete(1);
    speechHistorys.add(speechHistory10);

    MessageInfo speechHistory11 = new MessageInfo();
    // Person 11 is built before person 10, here and in the person list. The insertion order, and
    // therefore _ID and P_ID, follows this list order, not numeric order.
    speechHistory11.setPersonId(11L);
    speechHistory11.setContent(MessageFormatter.getInstance()
        .toTextResponse("大家好，我是许多。我非常喜欢跳舞，有喜欢跳舞的女生，可以和我做舞伴哟。"));
    speechHistory11.markAsHistory();
    speechHistory11.setTimestamp(System.currentTimeMillis());
    speechHistory11.setCanDelete(1);
    speechHistorys.add(speechHistory11);

    MessageInfo speechHistory12 = new MessageInfo();
    speechHistory12.setPersonId(10L);
    speechHistory12.setContent(
        MessageFormatter.getInstance().toTextResponse("大家好，我是许久，许久的许，许久的许久！我希望我们可以做长久的朋友"));
    speechHistory12.markAsHistory();
    speechHistory12.setTimestamp(System.currentTimeMillis());
    speechHistory12.setCanDelete(1);
    speechHistorys.add(speechHistory12);

    MessageInfo speechHistory13 = new MessageInfo();
    speechHistory13.setPersonId(12L);
    speechHistory13.setContent(
        MessageFormatter.getInstance().toTextResponse("我是一只漂亮的唐老鸭，走路像跳舞。感觉我可爱的朋友，就和我聊天吧"));
    speechHistory13.markAsHistory();
    speechHistory13.setTimestamp(System.currentTimeMillis());
    speechHistory13.setCanDelete(1);
    speechHistorys.add(speechHistory13);

    MessageInfo speechHistory14 = new MessageInfo();
    speechHistory14.setPersonId(13L);
    speechHistory14.setContent(MessageFormatter.getInstance()
        .toTextResponse("我是大龙，大家都叫我龙哥。帅气，爱拼，爱交朋友。各位美女，喜欢我，就和我聊天吧。"));
    speechHistory14.markAsHistory();
    speechHistory14.setCanDelete(1);
    speechHistory14.setTimestamp(System.currentTimeMillis());
    speechHistorys.add(speechHistory14);

    //对准备好的数据进行倒序存储
    Collections.reverse(speechHistorys);
    // Because the list was reversed, rows go in as persons 13, 12, 10, 11, 9, 8 … 0, and on a
    // fresh table autoincrement gives person 13 _ID 1 and person 0 _ID 14. All TIMESTAMP values
    // fall within a few milliseconds and are often equal, so _ID is what fixes the order. Keep
    // that in mind when adding or moving entries.
    for (MessageInfo speechHistory : speechHistorys) {
      ContentValues values = new ContentValues();
      // ISSENDING is never put, and it has no default, so seeded rows hold NULL there.
      values.put("SPEECH_CONTENT", speechHistory.getContent());
      values.put("PERSON_ID", speechHistory.getPersonId());
      values.put("HISTORYFLAG", speechHistory.getHistoryFlag());
      values.put("TIMESTAMP", speechHistory.getTimestamp());
      values.put("CAN_DELETE", speechHistory.getCanDelete());
      //insert方法的第一个参数是表的名字，第二个参数能保证在插入一条完全空的数据时不会出错，第三个参数是ContentValues
      db.insert("speech_history", null, values);
    }
    PersonTableSeeder.getInstance();
    final List<BookInfo> mBookInfos = new ArrayList();
    BookInfo bookInfo1 = new BookInfo();
    // Person 100 has no entry in the seeded speech history. Every other PERSON_ID from 0 to 13 has
    // exactly one.
    bookInfo1.setPersonId(100L);
    bookInfo1.setName("大城小爱");
    bookInfo1.setSex(1);
    bookInfo1.setNameSign("在这里赶快写上你的个性签名吧");
    bookInfo1.setLocationArea("中国");
    bookInfo1.setLanguageType("普通话");
    bookInfo1.setIntroduce("写上你的自我介绍吧，让大家更好的认识你");
    bookInfo1.setAvatarDefault(R.drawable.zwh);
    bookInfo1.setTtsType(7);
    mBookInfos.add(bookInfo1);

    BookInfo bookInfo2 = new BookInfo();
    bookInfo2.setPersonId(0L);
    bookInfo2.setName("晓燕");
    bookInfo2.setSex(0);
    bookInfo2.setNameSign("因为爱过，所以慈悲；因为懂得，所以宽容。");
    bookInfo2.setLocationArea("中国");
    bookInfo2.setLanguageType("普通话");
    bookInfo2.setIntroduce("大家好，我是小燕子，是个活泼开朗的小女孩。喜欢我的朋友，请马上和我聊天吧。");
    bookInfo2.setAvatarDefault(R.drawable.xyz);
    bookInfo2.setTtsType(0);
    mBookInfos.add(bookInfo2);

    BookInfo bookInfo3 = new BookInfo();
    bookInfo3.setPersonId(1L);
    bookInfo3.setName("小峰");
    bookInfo3.setSex(1);
    bookInfo3.setNameSign("前世五百次的回眸，可换得今生的一次擦肩。");
    bookInfo3.setLocationArea("中国");
    bookInfo3.setLanguageType("普通话");
    bookInfo3.setIntroduce("我是超帅无敌，个性十足的小峰。");
    bookInfo3.setAvatarDefault(R.drawable.xf);
    bookInfo3.setTtsType(1);
    mBookInfos.add(bookInfo3);

    BookInfo bookInfo4 = new BookInfo();
    bookInfo4.setPersonId(2L);
    bookInfo4.setName("楠楠");
    bookInfo4.setSex(2);
    bookInfo4.setNameSign("我想快快长大，周游世界。");
    bookInfo4.setLocationArea("中国");
    bookInfo4.setLanguageType("普通话");
    bookInfo4.setIntroduce("大家好，我是淘气可爱的小美女楠楠。我的爱好可多啦，做游戏，下棋，跳舞，画画…");
    bookInfo4.setAvatarDefault(R.drawable.yy);
    bookInfo4.setTtsType(2);
    mBookInfos.add(bookInfo4);

    BookInfo bookInfo5 = new BookInfo();
    bookInfo5.setPersonId(3L);
    bookInfo5.setName("晓倩");
    bookInfo5.setSex(0);
    bookInfo5.setNameSign("情人的泪一滴就醉，多情的心一揉就碎，爱情这杯酒谁喝都得醉。");
    bookInfo5.setLocationArea("中国 沈阳");
    bookInfo5.setLanguageType("东北话");
    bookInfo5.setIntroduce("我是东北妞晓倩，我想要一场不散场的友谊");
    bookInfo5.setAvatarDefault(R.drawable.xd);
    bookInfo5.setTtsType(3);
    mBookInfos.add(bookInfo5);

    BookInfo bookInfo6 = new BookInfo();
    bookInfo6.setPersonId(4L);
    bookInfo6.setName("晓蓉");
    bookInfo6.setSex(0);
    bookInfo6.setNameSign("心绪比思维敏捷，语言比心绪理智 。");
    bookInfo6.setLocationArea("中国");
    bookInfo6.setLanguageType("普通话");
    bookInfo6.setIntroduce("hi,大家好，我是蓉蓉，美丽,文静，善良的女生，现在在北京电影学院上学。");
    bookInfo6.setAvatarDefault(R.drawable.xr);
    bookInfo6.setTtsType(4);
    mBookInfos.add(bookInfo6);

    BookInfo bookInfo7 = new BookInfo();
    bookInfo7.setPersonId(5L);
    bookInfo7.setName("John");
    bookInfo7.setSex(1);
    bookInfo7.setNameSign("I love the young like a song.");
    bookInfo7.setLocationArea("中国 北京");
    bookInfo7.setLanguageType("普通话");
    bookInfo7.setIntroduce("Hello,大家好，我是John，来自美国，现在就读于北京体育大学，喜欢我的人快点和我交朋友吧。");
    bookInfo7.setAvatarDefault(R.drawable.ltwp);
    bookInfo7.setTtsType(5);
    mBookInfos.add(bookInfo7);

    BookInfo bookInfo8 = new BookInfo();
    bookInfo8.setPersonId(6L);
    bookInfo8.setName("Catherine");
    bookInfo8.setSex(0);
    bookInfo8.setNameSign("Passionate love is a quenchless thirst.");
    bookInfo8.setLocationArea("中国 北京");
    bookInfo8.setLanguageType("普通话");
    bookInfo8.setIntroduce("Hi,大家好，我是Catherine，来自浪漫的法国。现在在北京留学学习舞蹈。你喜欢我吗？");
    bookInfo8.setAvatarDefault(R.drawable.yy06);
    bookInfo8.setTtsType(6);
    mBookInfos.add(bookInfo8);

    BookInfo bookInfo9 = new BookInfo();
    bookInfo9.setPersonId(7L);
    bookInfo9.setName("晓琳");
    bookInfo9.setSex(0);
    bookInfo9.setNameSign("我是中国人，性格活泼，温柔大方，是爱干净爱美丽的小女孩。");
    bookInfo9.setLocationArea("中国");
    bookInfo9.setLanguageType("普通话");
    bookInfo9.setIntroduce("大家好，我是晓琳，说标准的普通话，声音清脆动听。爱旅游，爱交朋友，赶快和我一起聊天吧！");
    bookInfo9.setAvatarDefault(R.drawable.xq);
    bookInfo9.setTtsType(7);
    mBookInfos.add(bookInfo9);

    BookInfo bookInfo10 = new BookInfo();
    bookInfo10.setPersonId(8L);
    bookInfo10.setName("小强");
    bookInfo10.setSex(1);
    bookInfo10.setNameSign("很喜欢跟人你在一起的时光");
    bookInfo10.setLocationArea("中国 湖南");
    bookInfo10.setLanguageType("湖南话");
    bookInfo10.setIntroduce("大家好，我是小强，爱交朋友，赶快和我一起聊天吧！");
    bookInfo10.setAvatarDefault(R.drawable.xq02);
    bookInfo10.setTtsType(8);
    mBookInfos.add(bookInfo10);

    BookInfo bookInfo11 = new BookInfo();
    bookInfo11.setPersonId(9L);
    bookInfo11.setName("小坤");
    bookInfo11.setSex(1);
    bookInfo11.setNameSign("过了爱做梦的年纪，轰轰烈烈不如平静。");
    bookInfo11.setLocationArea("中国 河南");
    bookInfo11.setLanguageType("河南话");
    bookInfo11.setIntroduce("大家好，我是小坤，爱交朋友，赶快和我一起聊天吧！");
    bookInfo11.setAvatarDefault(R.drawable.xq03);
    bookInfo11.setTtsType(9);
    mBookInfos.add(bookInfo11);

    BookInfo bookInfo12 = new BookInfo();
    bookInfo12.setPersonId(11L);
    bookInfo12.setName("许多");
    bookInfo12.setSex(1);
    bookInfo12.setNameSign("不拼-不搏-人生白活，不苦-不累-生活无味。");
    bookInfo12.setLocationArea("中国");
    bookInfo12.setLanguageType("普通话");
    bookInfo12.setIntroduce("大家好，我是许多。我非常喜欢跳舞，有喜欢跳舞的女生，可以和我做舞伴哟。");
    bookInfo12.setAvatarDefault(R.drawable.xd05);
    bookInfo12.setTtsType(11);
    mBookInfos.add(bookInfo12);

    BookInfo bookInfo13 = new BookInfo();
    bookInfo13.setPersonId(10L);
    bookInfo13.setName("许久");
    bookInfo13.setSex(1);
    bookInfo13.setNameSign("人生三为：和为贵，善为本，诚为先。");
    bookInfo13.setLocationArea("中国");
    bookInfo13.setLanguageType("普通话");
    bookInfo13.setIntroduce("大家好，我是许久，许久的许，许久的许久！我希望我们可以做长久的朋友");
    bookInfo13.setAvatarDefault(R.drawable.xj);
    bookInfo13.setTtsType(10);
    mBookInfos.add(bookInfo13);

    BookInfo bookInfo14 = new BookInfo();
    bookInfo14.setPersonId(12L);
    bookInfo14.setName("唐老鸭");
    bookInfo14.setSex(3);
    bookInfo14.setNameSign("虽然我走路慢，可是我思路清晰，反应可不慢哟。");
    bookInfo14.setLocationArea("中国");
    bookInfo14.setLanguageType("普通话");
    bookInfo14.setIntroduce("我是一只漂亮的唐老鸭，走路像跳舞。感觉我可爱的朋友，就和我聊天吧");
    bookInfo14.setAvatarDefault(R.drawable.yy01);
    bookInfo14.setTtsType(12);
    mBookInfos.add(bookInfo14);

    BookInfo bookInfo15 = new BookInfo();
    bookInfo15.setPersonId(13L);
    bookInfo15.setName("大龙");
    bookInfo15.setSex(1);
    bookInfo15.setNameSign("我是广东人，大家都叫我龙哥。我是个爱打网游，爱请客，爱交朋友的男生。");
    bookInfo15.setLocationArea("中国   广东");
    bookInfo15.setLanguageType("粤语");
    bookInfo15.setIntroduce("大家好，我是大龙，在深圳开了一家外贸公司。信奉人生格言就是，天生我材必有用,千金散尽还复来。各位美女，喜欢我，就和我聊天吧。");
    bookInfo15.setAvatarDefault(R.drawable.zh35);
    bookInfo15.setTtsType(13);
    mBookInfos.add(bookInfo15);

    // This list is not reversed. Person 100 goes in first and gets P_ID 1 on a fresh table, then
    // persons 0 … 9, 11, 10, 12, 13. P_ID therefore never equals PERSON_ID, so rows are linked to
    // speech_history through PERSON_ID.
    for (BookInfo bookInfo : mBookInfos) {
      ContentValues values = new ContentValues();
      // AVATER_PATH and CHAT_BG_PATH are never put, so seeded persons hold NULL in both.
      values.put("PERSON_ID", bookInfo.getPersonId());
      values.put("NAME", bookInfo.getName());
      values.put("NAME_SIGN", bookInfo.getNameSign());
      values.put("SEX", bookInfo.getSex());
      // This stores a generated drawable resource id. Such ids are assigned at build time, so a
      // stored value matches the intended drawable only for the build that inserted it.
      values.put("AVATAR_DEFAULT", bookInfo.getAvatarDefault());
      values.put("LOCATION_AREA", bookInfo.getLocationArea());
      values.put("INTRODUCE", bookInfo.getIntroduce());
      values.put("LANGUAGE_TYPE", bookInfo.getLanguageType());
      values.put("TTS_TYPE", bookInfo.getTtsType());
      //insert方法的第一个参数是表的名字，第二个参数能保证在插入一条完全空的数据时不会出错，第三个参数是ContentValues
      db.insert("person_info", null, values);
    }
  }

  /**
   * SQLiteOpenHelper calls this when the stored version is lower than the one passed to the
   * constructor. Only an upgrade that crosses version 2 drops speech_history, but onCreate below
   * runs on every upgrade.
   */
  @Override public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    //先删除旧表，再重新建表
    if (oldVersion < 2 && newVersion >= 2) db.execSQL("drop table if exists speech_history");
    // onCreate runs both CREATE TABLE statements and inserts every seed row again, so seed data
    // and schema must stay valid to run against whatever this upgrade path leaves in place.
    onCreate(db);
  }
}
