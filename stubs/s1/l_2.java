// Stands in for the ad network's load error (LoadAdError).
package s1;

public final class l_2 {
}
