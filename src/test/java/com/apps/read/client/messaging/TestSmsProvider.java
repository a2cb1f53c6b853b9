package com.apps.read.client.messaging;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.apps.supervoice.client.ManagerApplaction;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;

/**
 * Test SMS provider (authority "sms"): inbox rows kept in memory, newest first on query; an insert
 * notifies content://sms/ observers as the system provider does.
 */
public class TestSmsProvider extends ContentProvider {
  /**
   * Kept in insertion order; a row's index plus one is both its _id in query and the number in the
   * Uri that insert returns.
   */
  private final List<ContentValues> rows = new ArrayList<>();

  public static TestSmsProvider install() throws Exception {
    // SmsObserverManager keeps the first Application of the JVM; with an earlier test's one, join
    // this test's Application as its start does.
    Field context = SmsObserverManager.class.getDeclaredField("appContext");
    context.setAccessible(true);
    ManagerApplaction app = ManagerApplaction.getInstance();
    // The static appContext outlives a test's application. When it differs, the static instance is
    // cleared so getInstance builds a manager for this application, and an SmsNotifier created
    // through its constructor is attached as its change listener.
    if (context.get(null) != app) {
      Field instance = SmsObserverManager.class.getDeclaredField("instance");
      instance.setAccessible(true);
      instance.set(null, null);
      Constructor<?> notifier = Class.forName("com.apps.supervoice.client.SmsNotifier")
          .getDeclaredConstructor(ManagerApplaction.class);
      notifier.setAccessible(true);
      SmsObserverManager.getInstance(app).registerChangeListener((ChangeListener) notifier.newInstance(app));
    }
    return Robolectric.setupContentProvider(TestSmsProvider.class, "sms");
  }

  /** Adds one received message and notifies observers of content://sms/. */
  public void receive(String address, String body) {
    ContentValues values = new ContentValues();
    values.put("address", address);
    values.put("body", body);
    // Adding the row count keeps dates strictly increasing within one millisecond: two messages
    // received at time t get t and t+1.
    values.put("date", System.currentTimeMillis() + rows.size());
    getContext().getContentResolver().insert(Uri.parse("content://sms/inbox"), values);
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
    MatrixCursor cursor = new MatrixCursor(projection);
    // Walks from the last row down, so the newest message comes first; selection, arguments and
    // sort order are not applied.
    for (int i = rows.size() - 1; i >= 0; i--) {
      Object[] row = new Object[projection.length];
      for (int c = 0; c < projection.length; c++) {
        // _id is computed rather than stored; any other projected column missing from the row's
        // values reads as null.
        row[c] = projection[c].equals("_id") ? (Object) (i + 1) : rows.get(i).get(projection[c]);
      }
      cursor.addRow(row);
    }
    return cursor;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    rows.add(values);
    Uri row = Uri.parse("content://sms/" + rows.size());
    getContext().getContentResolver().notifyChange(row, null);
    return row;
  }

  @Override
  public String getType(Uri uri) {
    return null;
  }

  @Override
  public int delete(Uri uri, String selection, String[] args) {
    return 0;
  }

  @Override
  public int update(Uri uri, ContentValues values, String selection, String[] args) {
    return 0;
  }
}
