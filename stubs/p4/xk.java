// Stands in for the ads SDK's ad-client factory under its shrunk name p4.xk.
package p4;

public class xk {
}
