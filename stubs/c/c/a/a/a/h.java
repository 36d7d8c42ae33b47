// Stand-in for the billing library's purchase details (obfuscated name).
package c.c.a.a.a;

public class h {
}
