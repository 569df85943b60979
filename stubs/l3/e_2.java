// Stands in for the ads SDK's AdRequest (e_2) and AdRequest.Builder (a_2) under their shrunk names.
package l3;

public class e_2 {
    public e_2(a_2 builder) {
    }

    public static class a_2 {
        public a_2() {
        }
    }
}
