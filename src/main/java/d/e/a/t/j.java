package d.e.a.t;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Looper;

import com.bumptech.glide.load.model.Model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Queue;

/**
 * A collection of assertions and utilities.
 */
public final class j {

// Bytes to Hex conversion

  // Hex character set.
  public static final char[] a_4 = "0123456789abcdef".toCharArray();
  // Buffer to use for hex conversions. Do not modify outside of a(byte[]).
  public static final char[] b = new char[64];

  /**
   * Converts a byte array into a hex string.
   * @param array Input byte array.
   * @return A hex string.
   */
  public static String a(byte[] array) {
    synchronized(b) {
      char[] buf = b;
      for (int i = 0; i < array.length; i ++) {
        final int value = array[i] & 0xFF;
        buf[i * 2] = a_4[value >>> 4];
        buf[i * 2 + 1] = a_4[value & 0xF];
      }
      return new String(buf);
    }
  }

// Threading

  public static boolean b() {
    return !c();
  }

  public static boolean c() {
    return Looper.myLooper() == Looper.getMainLooper();
  }

  public static boolean b(Object first, Object second) {
    return (first == null) ? (second == null) : first.equals(second);
  }

// Bitmap stuff

  /**
   * Returns the in memory size of the given {@link Bitmap} in bytes.
   */
  @TargetApi(Build.VERSION_CODES.KITKAT)
  public static int a(Bitmap bitmap) {
    if (bitmap.isRecycled()) {
      throw new IllegalStateException("Cannot obtain size for recycled Bitmap: " + bitmap + "["
          + bitmap.getWidth() + "x" + bitmap.getHeight() + "] " + bitmap.getConfig());
    }

    // getAllocationByteCount may throw an NPE; fall back to row bytes * height then.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
      try {
        return bitmap.getAllocationByteCount();
      } catch (NullPointerException e) {
        // Do nothing.
      }
    }
    return bitmap.getHeight() * bitmap.getRowBytes();
  }

  /**
   * Returns the in memory size of the given {@link Bitmap} based on the given width, height, and
   * {@link Bitmap.Config}.
   */
  public static int a(int width, int height, Bitmap.Config config) {
    int bytesPerPixel = 4;
    // Avoids NPEs in all versions.
    if (config == null) {
      config = Bitmap.Config.ARGB_8888;
    }

    switch (config) {
      case ALPHA_8:
        bytesPerPixel = 1;
        break;
      case RGB_565:
      case ARGB_4444:
        bytesPerPixel = 2;
        break;
      case RGBA_F16:
        bytesPerPixel = 8;
        break;
      case ARGB_8888:
      default:
        bytesPerPixel = 4;
    }
    return width * height * bytesPerPixel;
  }

  /**
   * Throws an {@link IllegalArgumentException} if called on a thread other than the main thread.
   */
  public static void a() {
    if (!c()) {
      throw new IllegalArgumentException("You must call this method on the main thread");
    }
  }

  public static <T> Queue<T> a(int size) {
    return new ArrayDeque<>(size);
  }

  /**
   * Creates a defensive copy of the contents of the given collection and removes all {@code null}
   * items.
   *
   * @param <T> The type of objects in the collection.
   * @param collection The collection to copy.
   * @return A new list containing all non-{@code null} items in the given collection.
   */
  public static <T> List<T> a(Collection<T> collection) {
    List<T> result = new ArrayList<>(collection.size());
    for (T t : collection) {
      if (t != null) {
        result.add(t);
      }
    }
    return result;
  }

  /**
   * Determines the equality of two objects, protecting against NPEs.
   */
  public static boolean a(Object o1, Object o2) {
    return (o1 == null) ? (o2 == null) : o1 instanceof Model ? ((Model)o1).isEquivalentTo(o2) : o1.equals(o2);
  }

  /**
   * Determines the hash code of a Float, handling NaN and -0f appropriately.
   */
  public static int a(float value) {
    final int prime = 31;
    int result = 17;
    result = prime * result + Float.floatToIntBits(value);
    return result;
  }

  /**
   * Combines a value representing a field with an existing aggregate hash code.
   */
  public static int a(Object o, int aggregate) {
    return aggregate * 31 + (o == null ? 0 : o.hashCode());
  }

    /**
     * Returns whether the given dimensions are positive or {@link Integer#MIN_VALUE}.
     *
     * @param width The width in pixels to validate.
     * @param height The height in pixels to validate.
     */
  public static boolean a(int width, int height) {
    return (width > 0 || width == Integer.MIN_VALUE) && (height > 0 || height == Integer.MIN_VALUE);
  }
}
