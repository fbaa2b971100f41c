// Stands in for FirebaseApp: whether it is the default app and collects data by default.
package com.google.firebase;

public class FirebaseApp {

  private final boolean defaultApp;
  private final boolean dataCollectionDefaultEnabled;

  public FirebaseApp(boolean defaultApp, boolean dataCollectionDefaultEnabled) {
    this.defaultApp = defaultApp;
    this.dataCollectionDefaultEnabled = dataCollectionDefaultEnabled;
  }

  public boolean isDefaultApp() {
    return defaultApp;
  }

  public boolean isDataCollectionDefaultEnabled() {
    return dataCollectionDefaultEnabled;
  }

}
