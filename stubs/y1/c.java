// Stands in for the ad network's initialisation listener (OnInitializationCompleteListener).
package y1;

public interface c {
    void a();
}
