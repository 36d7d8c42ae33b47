// Stand-in for the ads SDK's internal ad request (obfuscated name): it holds the test device ids.
package c.f.b.b.h.a;

import java.util.ArrayList;
import java.util.List;

public class jo2 {
    public final List<String> testDevices;

    public jo2(io2 builder) {
        testDevices = new ArrayList<String>(builder.testDevices);
    }
}
