package d.e.a.t.k;

import java.util.List;

/**
 * Empties a list when it goes back into the list pool of {@link a}.
 */
public final class c_2<T> implements a.e_2<List<T>> {
  @Override
  public void a(List<T> object) {
    object.clear();
  }
}
