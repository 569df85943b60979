// Stands in for the ads SDK's ad-request parcel.
package p4;

public class AdRequestParcel {
}
