// Stand-in for RecyclerView's DefaultItemAnimator (obfuscated name): the list-view stand-in does not animate rows.
package b.t.d;

public class g_2 {

    public g_2() {
    }
}
