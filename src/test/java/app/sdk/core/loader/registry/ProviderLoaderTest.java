/*
 * Checks that ProviderLoader answers each service interface with the first provider registered for
 * it in the tables it was given, or null when no table has one.
 */
package app.sdk.core.loader.registry;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.seltalor.ProviderRegistry;
import com.welnofen.ServiceRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.hook.lifecycle.LifecycleDelegate;
import app.sdk.core.loader.registry.services.AdManager;
import app.sdk.core.loader.registry.services.AdService;
import app.sdk.core.loader.registry.services.TrialChecker;

@RunWith(RobolectricTestRunner.class)
public class ProviderLoaderTest {

    @Test
    public void loaderAnswersTheFirstRegisteredProvider() {
        ServiceTable table = new ServiceTable();
        ProviderLoader loader = new ProviderLoader(table, new ProviderRegistry(), new ServiceRegistry());
        assertTrue(loader.load(AdManager.class) instanceof sdkcore.module.ads.impl.AdSlot);
        assertSame(table.getProviders().get(AdService.class).get(0), loader.load(AdService.class));
        // A loader given the ServiceRegistry first returns that registry's first AdService, so the
        // order of the tables decides which provider wins.
        assertSame(new ServiceRegistry().getProviders().get(AdService.class).get(0),
                new ProviderLoader(new ServiceRegistry(), table).load(AdService.class));
        assertNull(loader.load(TrialChecker.class));

        // the holder was filled from the Application's loader
        assertTrue(Services.lifecycle instanceof LifecycleDelegate);
        assertTrue(Services.adManager instanceof sdkcore.module.ads.impl.AdSlot);
        // checkTrial stays null, in line with the null TrialChecker lookup above.
        assertNull(Services.checkTrial);
    }
}
