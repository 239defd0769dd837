package binding;

/** The app's binding variable ids, as data binding numbers them: "_all" first, then by name. */
public class BR {
  public static final int _all = 0;

  public static final int change = 1;

  public static final int pcLoginActivity = 2;

  public static final int view = 3;
}
