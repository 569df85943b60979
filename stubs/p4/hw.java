// Stands in for the ads SDK's mediation adapter creator under its shrunk name p4.hw.
package p4;

public class hw {
}
