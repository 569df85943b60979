// Stands in for the ads SDK's VideoOptions (q_2) and VideoOptions.Builder (a_2) under their shrunk names.
package l3;

public class q_2 {
    public final boolean a;

    public q_2(a_2 builder) {
        this.a = builder.a;
    }

    public static class a_2 {
        // startMuted
        public boolean a = true;
    }
}
