// Stands in for the ads SDK's OnInitializationCompleteListener under its shrunk name.
package q3;

public interface c_2 {
    void a(b_2 initializationStatus);
}
