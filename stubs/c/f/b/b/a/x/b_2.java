// Stand-in for the ads SDK's initialization status (obfuscated name): a map of adapter statuses.
package c.f.b.b.a.x;

import java.util.Map;

public class b_2 {
    private final Map<String, a_2> statuses;

    public b_2(Map<String, a_2> statuses) {
        this.statuses = statuses;
    }

    /** Adapter status map. */
    public Map<String, a_2> a() {
        return statuses;
    }
}
