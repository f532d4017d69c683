package d.e.a.n.o;

/**
 * A key that decides its own equality with another object; d.e.a.t.j.a(Object, Object) asks it.
 */
public interface l {
  boolean a(Object other);
}
