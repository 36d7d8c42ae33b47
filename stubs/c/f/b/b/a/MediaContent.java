// Stand-in for the ads SDK's native ad media content: nothing to play here.
package c.f.b.b.a;

public interface MediaContent {
}
