// Stands in for FirebaseApp: whether it is the default app and collects data by default.
package b2;

public class e_2 {

  private final boolean defaultApp;
  private final boolean dataCollectionDefaultEnabled;

  public e_2(boolean defaultApp, boolean dataCollectionDefaultEnabled) {
    this.defaultApp = defaultApp;
    this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
  }

  public boolean s() {
    return defaultApp;
  }

  public boolean r() {
    return dataCollectionDefaultEnabled;
  }

}
