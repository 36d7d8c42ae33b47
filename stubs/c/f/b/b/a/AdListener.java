// Stand-in for the ads SDK's ad listener under its real name: the same thing as c_2.
package c.f.b.b.a;

public abstract class AdListener extends c_2 {
}
