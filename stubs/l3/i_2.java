// Stands in for the ads SDK's FullScreenContentCallback under its shrunk name.
package l3;

public abstract class i_2 {
    public void a() {
    }

    public void b() {
    }

    public void c(a_2 adError) {
    }

    public void d() {
    }

    public void e() {
    }
}
