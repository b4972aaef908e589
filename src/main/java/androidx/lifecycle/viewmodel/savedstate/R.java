package androidx.lifecycle.viewmodel.savedstate;

/**
 * Top level class for resources.
 */
public final class R {

  private R() {}

  /**
   * Id declarations.
   */
  public static final class id {

    public static final int view_tree_view_model_store_owner = 0x7f0a02e0;

    private id() {}
  }
}
