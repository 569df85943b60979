// Stands in for the ads SDK's InitializationStatus under its shrunk name.
package q3;

public interface b_2 {
}
