// Stand-in for the ads SDK's object wrapper (obfuscated name): it just holds the object.
package c.f.b.b.f;

public class b_2<T> {
    public final T a;

    public b_2(T object) {
        a = object;
    }
}
