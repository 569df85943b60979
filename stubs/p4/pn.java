// Stands in for the ads SDK's ad loader under its shrunk name: every load answers "no ad" to the AdListener.
package p4;

public class pn implements IAdLoader {
    public final qn builder;

    public pn(qn builder) {
        this.builder = builder;
    }

    @Override
    public void W0(AdRequestParcel request) {
        if (builder.adListener != null) {
            builder.adListener.a();
        }
    }
}
