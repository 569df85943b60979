// Stands in for the ads SDK's internal AdRequest under its shrunk name.
package p4;

public class in {
    public in(hn builder) {
    }
}
