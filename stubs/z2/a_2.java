// Stands in for the Firebase components' Event.
package z2;

public class a_2 {}
