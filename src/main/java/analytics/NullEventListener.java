package analytics;

public final class NullEventListener implements z2.b_2 {

  public static final NullEventListener INSTANCE = new NullEventListener();

  private NullEventListener() {}

  @Override
  public final void a(z2.a_2 event) {
    event.getClass();
    throw null;
  }

}
