// Stands in for the ad network's request (AdRequest) and its builder.
package s1;

public final class f_2 {
    // The request in the form the loader takes.
    public f_2 a() {
        return this;
    }

    public static final class a_2 {
        public f_2 c() {
            return new f_2();
        }
    }
}
