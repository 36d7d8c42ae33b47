// Stand-in for the ads SDK's internal ad request builder (obfuscated name): it collects test device ids.
package c.f.b.b.h.a;

import java.util.ArrayList;
import java.util.List;

public class io2 {
    public final List<String> testDevices = new ArrayList<String>();

    /** Add a test device. */
    public void a(String deviceId) {
        testDevices.add(deviceId);
    }
}
