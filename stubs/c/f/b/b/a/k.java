// Stand-in for the ads SDK's load error (obfuscated name): a code, a message and a domain.
package c.f.b.b.a;

public class k {
    /** Error code. */
    public int a;
    /** Message. */
    public String b;
    /** Domain. */
    public String c_4;

    public k(int code, String message, String domain) {
        a = code;
        b = message;
        c_4 = domain;
    }
}
