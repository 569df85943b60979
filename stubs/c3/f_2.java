// Stands in for Glide 4's RequestOptions under its shrunk name.
package c3;

public class f_2 extends a_2<f_2> {
    public f_2() {
    }
}
