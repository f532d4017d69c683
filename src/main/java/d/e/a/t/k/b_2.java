package d.e.a.t.k;

import java.util.ArrayList;
import java.util.List;

/**
 * Creates the empty lists that the list pool of {@link a} hands out.
 */
public final class b_2<T> implements a.b_2<List<T>> {
  @Override
  public List<T> a() {
    return new ArrayList<>();
  }
}
