// Stands in for the Firebase components' Subscriber: a() subscribes to data-collection changes.
package z2;

public interface d_2 {

  void a();

}
