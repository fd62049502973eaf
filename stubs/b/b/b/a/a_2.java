// Stand-in for the maker's SDK impression record, known only as b.b.b.a.a_2 (outside code not
// served here): placement a, slot parts b, c and d (d below 0: none), ad type e, cache usage f
// and call to action g.
package b.b.b.a;

public class a_2 {
    public String a;
    public int b;
    public int c;
    public int d = -1;
    public int e;
    public String f;
    public String g;
}
