// Stand-in for the Play Store "request review flow" call (obfuscated name): it fails, as there is no Play Store.
package c.f.b.d.a.f;

import c.f.b.d.a.h.n;

public class f_2 implements Runnable {
    public final n source;

    public f_2(h client, n source, n sameSource) {
        this.source = source;
    }

    @Override
    public void run() {
        source.a.a(new e_2());
    }
}
