/*
 * Fake contacts provider that install() registers under the contacts authority. Tests fill its
 * number-to-name map with add(), and each query looks up the last URI path segment.
 */
package com.apps.read.client.messaging;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.util.HashMap;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * Test contacts provider (authority "com.android.contacts"): answers phone_lookup/<number> with
 * the name given to {@link #add}.
 */
public class TestContactsProvider extends ContentProvider {
  private final Map<String, String> names = new HashMap<>();

  public static TestContactsProvider install() {
    // Robolectric creates and registers the provider, so content resolver queries to this
    // authority reach this instance.
    return Robolectric.setupContentProvider(TestContactsProvider.class, "com.android.contacts");
  }

  public void add(String number, String name) {
    names.put(number, name);
  }

  @Override
  public boolean onCreate() {
    return true;
  }

  @Override
  public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
    MatrixCursor cursor = new MatrixCursor(projection);
    // The number is the last path segment; an unknown number gives an empty cursor with the
    // requested columns.
    String name = names.get(uri.getLastPathSegment());
    if (name != null) {
      // The row holds two values, the map size and the name, so the projection must list exactly
      // two columns or addRow throws.
      cursor.addRow(new Object[] {names.size(), name});
    }
    return cursor;
  }

  @Override
  public Uri insert(Uri uri, ContentValues values) {
    // Writes are not supported: insert returns null, and delete and update report zero rows.
    return null;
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
