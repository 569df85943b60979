// Stands in for the ads SDK's holder of the ad-client factory under its shrunk name.
package p4;

public class zk {
    public static final zk f = new zk();
    public final xk b = new xk();
}
