/*
 * Ad type manager that adds nothing to AdTypeManager's slot-keyed request map.
 */
package ads.mimo.init;

public class OrderPayManager extends AdTypeManager {
}
