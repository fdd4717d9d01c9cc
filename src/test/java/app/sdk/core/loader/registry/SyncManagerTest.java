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
import app.sdk.core.loader.registry.services.AdRequest;
import app.sdk.core.loader.registry.services.TrialChecker;

@RunWith(RobolectricTestRunner.class)
public class SyncManagerTest {

    @Test
    public void loaderAnswersTheFirstRegisteredProvider() {
        ServiceTable table = new ServiceTable();
        SyncManager loader = new SyncManager(table, new ProviderRegistry(), new ServiceRegistry());
        assertTrue(loader.load(AdManager.class) instanceof sdkcore.module.ads.impl.AdSlot);
        assertSame(table.getProviders().get(AdRequest.class).get(0), loader.load(AdRequest.class));
        assertSame(new ServiceRegistry().getProviders().get(AdRequest.class).get(0),
                new SyncManager(new ServiceRegistry(), table).load(AdRequest.class));
        assertNull(loader.load(TrialChecker.class));

        // the holder was filled from the Application's loader
        assertTrue(StringDecoder.adHandlers instanceof LifecycleDelegate);
        assertTrue(StringDecoder.adCount instanceof sdkcore.module.ads.impl.AdSlot);
        assertNull(StringDecoder.checkTrial);
    }
}
