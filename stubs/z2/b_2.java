// Stands in for the Firebase components' EventHandler.
package z2;

public interface b_2 {

  void a(a_2 event);

}
