// Stand-in for the ads SDK's adapter status (obfuscated name): only used as a type.
package c.f.b.b.a.x;

public class a_2 {
}
