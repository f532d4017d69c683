package c.i.o;

/**
 * A fixed-size, non-synchronized pool.
 */
public class e_2<T> implements c_2<T> {
  public final Object[] a_4;
  public int b;

  public e_2(int maxPoolSize) {
    a_4 = new Object[maxPoolSize];
  }

  @Override
  @SuppressWarnings("unchecked")
  public T a() {
    if (b == 0) {
      return null;
    }
    b--;
    T instance = (T) a_4[b];
    a_4[b] = null;
    return instance;
  }

  @Override
  public boolean a(T instance) {
    if (b < a_4.length) {
      a_4[b] = instance;
      b++;
      return true;
    }
    return false;
  }
}
