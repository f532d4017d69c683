package c.i.o;

/**
 * A pool of reusable objects.
 */
public interface c_2<T> {
  /** Takes an object out of the pool, or null when it is empty. */
  T a();

  /** Puts an object back; false when the pool is full. */
  boolean a(T instance);
}
