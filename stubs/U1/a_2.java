// Stands in for AppMeasurementSdk: keeps its start settings and the events it is given.
package U1;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class a_2 {

  public final Bundle settings;
  // each event is {params, origin, name}
  public final List<Object[]> events = new ArrayList<>();

  public a_2(Bundle settings) {
    this.settings = settings;
  }

  public void m(Bundle params, String origin, String name) {
    events.add(new Object[] {params, origin, name});
  }

}
