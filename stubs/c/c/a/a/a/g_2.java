// Stand-in for the billing library's product listing (obfuscated name): price text and description.
package c.c.a.a.a;

public class g_2 {
    public String p;
    public String d;
}
