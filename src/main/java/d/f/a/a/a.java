/*
 * Wraps a media cursor and, for each of the data path and MIME type columns it lacks, exposes an
 * extra virtual column after the real ones. Column lookups, names, counts and types are answered
 * for those virtual columns, and their string values come from e and d, both null here.
 */
package d.f.a.a;

import android.database.Cursor;
import android.database.CursorWrapper;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.Arrays;

/**
 * A Cursor wrapper that adds the {@link MediaStore.MediaColumns#DATA} and
 * {@link MediaStore.Files.FileColumns#MIME_TYPE} columns when the wrapped cursor lacks them.
 */
public class a extends CursorWrapper {
  public final Uri e = null;
  public final String d;

  /**
   * b and c hold the indices of the virtual columns, or -1 when the wrapped cursor already has
   * that column.
   */
  public final int b, c;

  public a(Cursor cursor) {
    super(cursor);

    if (cursor.getColumnIndex(MediaStore.MediaColumns.DATA) >= 0) {
      b = -1;
    } else {
      b = cursor.getColumnCount();
    }

    if (cursor.getColumnIndex(MediaStore.Files.FileColumns.MIME_TYPE) >= 0) {
      c = -1;
    } else {
      // With 5 real columns and neither present, b is 5 and c is 6; with only the data column
      // present, c is 5.
      c = b() ? cursor.getColumnCount() : b + 1;
    }
    d = null;
  }

  public final boolean b() {
    return b == -1;
  }

  public final boolean c() {
    return c == -1;
  }

  @Override
  public int getColumnCount() {
    int count = super.getColumnCount();

    if (! b()) {
      count++;
    }

    if (! c()) {
      count++;
    }

    return count;
  }

  @Override
  public int getColumnIndex(String columnName) {
    if (! b() && MediaStore.MediaColumns.DATA.equalsIgnoreCase(columnName)) {
      return b;
    }

    if (! c() && MediaStore.Files.FileColumns.MIME_TYPE.equalsIgnoreCase(columnName)) {
      return c;
    }

    return super.getColumnIndex(columnName);
  }

  @Override
  public String getColumnName(int columnIndex) {
    if (columnIndex == b) {
      return MediaStore.MediaColumns.DATA;
    } else if (columnIndex == c) {
      return MediaStore.Files.FileColumns.MIME_TYPE;
    } else {
      return super.getColumnName(columnIndex);
    }
  }

  @Override
  public String[] getColumnNames() {
    if (b() && c()) {
      return super.getColumnNames();
    }

    // copyOf pads the array with nulls up to the larger count, and the virtual names then fill
    // those slots.
    String[] columnNames = Arrays.copyOf(super.getColumnNames(), getColumnCount());
    if (! b()) {
      columnNames[b] = MediaStore.MediaColumns.DATA;
    }
    if (! c()) {
      columnNames[c] = MediaStore.Files.FileColumns.MIME_TYPE;
    }
    return columnNames;
  }

  @Override
  public String getString(int columnIndex) {
    if (! b() && columnIndex == b) {
      return e != null ? e.toString() : null;
    }

    if (! c() && columnIndex == c) {
      return d;
    }

    return super.getString(columnIndex);
  }

  @Override
  public int getType(int columnIndex) {
    if (! b() && columnIndex == b) {
      return Cursor.FIELD_TYPE_STRING;
    }

    if (! c() && columnIndex == c) {
      return Cursor.FIELD_TYPE_STRING;
    }

    return super.getType(columnIndex);
  }
}
