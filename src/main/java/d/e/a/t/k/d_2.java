package d.e.a.t.k;

/**
 * The pool state of a pooled object: {@link a} marks it when the object enters or leaves a pool.
 */
public abstract class d_2 {

  public static final class b_2 extends d_2 {
    /** True while the object sits in a pool. */
    public volatile boolean a;
  }
}
