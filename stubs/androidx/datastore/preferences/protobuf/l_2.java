// Stand-in for the shipped library's string-concatenation helper (text followed by a number).
package androidx.datastore.preferences.protobuf;

public final class l_2 {
	public static String a(String text, int number) {
		return text + number;
	}
}
