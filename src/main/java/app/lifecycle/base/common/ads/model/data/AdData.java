/*
 * Empty data holder that AdServiceImpl passes on to be counted.
 */
package app.lifecycle.base.common.ads.model.data;

public class AdData {
}
