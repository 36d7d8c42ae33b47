// Stand-in for the Play Store library's task (obfuscated name): completes once; listeners hear of it then.
package c.f.b.d.a.h;

import java.util.ArrayList;

public class r {

    public interface a_2 {
        void a(r task);
    }

    private final ArrayList<a_2> listeners = new ArrayList<>();
    private boolean complete;
    private Exception exception;
    private Object result;

    public void a(Exception error) {
        exception = error;
        finish();
    }

    public void a(a_2 listener) {
        if (complete) {
            listener.a(this);
        } else {
            listeners.add(listener);
        }
    }

    public boolean f() {
        return complete && exception == null;
    }

    public Object d() {
        return result;
    }

    private void finish() {
        complete = true;
        for (a_2 listener : listeners) {
            listener.a(this);
        }
        listeners.clear();
    }
}
