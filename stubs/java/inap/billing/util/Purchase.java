// Stand-in for the in-app billing sample's inap.billing.util.Purchase (Google Play billing, not
// rebuilt). A completed purchase of one item.
package inap.billing.util;

public class Purchase {
}
