package d.e.a.t.k;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.List;

/**
 * Utility class for creating and using object pools.
 */
public final class a {
  public static final e_2<Object> a_4 = new e_2<Object>() {
    @Override
    public void a(Object object) {
      // Do nothing.
    }
  };

  /**
   * Creates a new reusable object pool for an object.
   *
   * @param maxPoolSize The maximum capacity of the pool.
   * @param factory Factory for creating objects that extend {@link d_2}.
   * @return A non-synchronized {@link Pools.Pool}
   */
  public static <T extends d_2> Pools.Pool<T> a(int maxPoolSize, b_2<T> factory) {
    return new c_2<T>(new Pools.SimplePool<T>(maxPoolSize), factory, (e_2) a_4);
  }

  /**
   * Creates a new pool of {@link java.util.List}s.
   *
   * @param <T> The type of the objects in the list.
   * @return A non-synchronized {@link Pools.Pool} for {@link java.util.List}s.
   */
  public static <T> Pools.Pool<List<T>> a() {
    Pools.Pool pool = new Pools.SimplePool(20);
    return new c_2(pool, new d.e.a.t.k.b_2(), new d.e.a.t.k.c_2());
  }

  /**
   * A pool implementation that delegates to another pool and calls {@link
   * b_2#a()} to create the items inside the pool if it is empty and calls
   * {@link e_2#a(Object)} on an item when it is returned.
   *
   * @param <T> The type of the objects to pool.
   */
  public static final class c_2<T> implements Pools.Pool<T> {
    public final b_2<T> a_4;
    public final e_2<T> b;
    public final Pools.Pool<T> c;

    public c_2(Pools.Pool<T> pool, b_2<T> factory,
               e_2<T> resetter) {
      this.c = pool;
      this.a_4 = factory;
      this.b = resetter;
    }

    @Override
    public T acquire() {
      T result = c.acquire();
      if (result == null) {
        result = a_4.a();
        if (Log.isLoggable("FactoryPools", Log.VERBOSE)) {
          Log.v("FactoryPools", "Created new " + result.getClass());
        }
      }
      if (result instanceof d_2) {
        ((d.e.a.t.k.d_2.b_2) ((d_2) result).d()).a = false;
      }
      return result;
    }

    @Override
    public boolean release(T instance) {
      if (instance instanceof d_2) {
        ((d.e.a.t.k.d_2.b_2) ((d_2) instance).d()).a = true;
      }
      b.a(instance);
      return c.release(instance);
    }
  }

    /**
     * Interface for objects that can be reset so that they can be returned to a pool.
     *
     * @param <T> The type of the item to reset.
     */
    public interface e_2<T> {
      void a(T object);
    }

    /**
     * Objects that carry a pool state, which is marked when they enter or leave a pool.
     */
    public interface d_2 {
      d.e.a.t.k.d_2 d();
    }

  /**
   * Interface for objects that create new instances of a particular type.
   *
   * @param <T> The type of item to create.
   */
    public interface b_2<T> {
      T a();
    }
}
