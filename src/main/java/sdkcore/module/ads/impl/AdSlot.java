/*
 * AdSlot implements the AdManager interface and adds no members of its own.
 */
package sdkcore.module.ads.impl;

import app.sdk.core.loader.registry.services.AdManager;

public class AdSlot implements AdManager {
}
