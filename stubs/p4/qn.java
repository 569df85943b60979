// Stands in for the ads SDK's fallback loader builder under its shrunk name: holds the AdListener (none by default).
package p4;

public class qn {
    public bk adListener;

    public qn() {
    }
}
