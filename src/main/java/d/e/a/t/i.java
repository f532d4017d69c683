package d.e.a.t;

/**
 * A class that can be used as a key for a map with multiple arbitrary classes as keys.
 */
public class i {
  public Class<?> a_4;
  public Class<?> b;
  public Class<?> c;

  public i() {
    // Do nothing.
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || i.class != o.getClass()) return false;
    i that = (i) o;
    if (!a_4.equals(that.a_4)) return false;
    if (!b.equals(that.b)) return false;
    return j.b(c, that.c);
  }

  @Override
  public int hashCode() {
    int result = a_4.hashCode();
    result = 31 * result + b.hashCode();
    result = 31 * result + (c != null ? c.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "MultiClassKey{" + "first=" + a_4 + ", second=" + b + '}';
  }

  public i(Class<?> first, Class<?> second, Class<?> third) {
    this.a_4 = first;
    this.b = second;
    this.c = third;
  }
}
