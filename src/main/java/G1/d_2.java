package G1;

/**
 * Abstract specialisation of s1.d_2 over c. g_2 takes it as its callback.
 */
public abstract class d_2 extends s1.d_2<c> {}
