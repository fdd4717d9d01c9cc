/*
 * Forwards the AdHandler lifecycle to the AdManager singleton: each load, open, close, splash and
 * timeout call hands its request or arguments straight to AdManager.getInstance(). The only state
 * kept here is the static isAcBackOpen flag, set after an ad source is loaded by comparing a
 * ConfigStore value with a decoded string. init and onDestroy also call the superclass, with
 * onDestroy tearing down the AdSession's current entry first.
 */
package com.df.adapter;

import android.app.Activity;

import com.config.ConfigStore;

import adsdk.core.base.common.log.Logger2;
import adsdk.core.base.common.AdRequest;
import adsdk.core.base.common.AdHandler;
import adsdk.core.base.common.AdSession;
import adsdk.core.base.common.AdRequest2;
import ad.load.core.ActivityHost;
import adsdk.common.common.base.base.StringDecoder;
import adsdk.common.common.base.base.StringDecoder2;
import adsdk.base.base.AdManager;

public class AdSourceAdapter extends AdHandler {
   /**
    * Static, so every instance shares it; it stays false until loadAdSource runs, then holds the
    * result of the latest comparison.
    */
   public static boolean isAcBackOpen;
   public static final String adapterName = StringDecoder.decode(new byte[]{}, 254);
   public static final String TAG = StringDecoder2.decode(new byte[]{}, 178);
   
   /**
    * Left empty, so requests are not checked here before loading.
    */
   @Override
   public void checkAD(AdRequest2 request) {
   }

   @Override
   public void clearTimeOutAd(AdRequest2 request) {
      AdManager.getInstance().clearTimeOutAd(request);
   }
   
   @Override
   public void closeAD(AdRequest2 request) {
      AdManager.getInstance().closeAd(request);
   }
   
   @Override
   public String getName() {
      return StringDecoder.decode(new byte[]{}, 104);
   }
   
   @Override
   public boolean init(Activity activity) {
      // The superclass result is not used, so this always reports success.
      super.init(activity);
      Logger2.debug(StringDecoder2.decode(new byte[]{}, 200), StringDecoder.decode(new byte[]{}, 246));
      return true;
   }
   
   @Override
   public void loadAD(AdRequest2 request) {
      AdManager.getInstance().loadAd(request);
   }
   
   @Override
   public void loadAdSource(AdRequest source) {
      AdManager.getInstance().loadAdSource(source.getSource());
      // Set only after the source is passed to AdManager; equals is called on the decrypted value,
      // so decryptValue must not return null.
      isAcBackOpen = ConfigStore.decryptValue(StringDecoder2.decode(new byte[]{}, 55)).equals(StringDecoder.decode(new byte[]{}, 68));
   }
   
   @Override
   public void onDestroy() {
      // AdManager destroys the session's current entry before the superclass onDestroy runs.
      AdManager.getInstance().destroy(AdSession.getInstance().getCurrent());
      super.onDestroy();
   }
   
   @Override
   public void onPause() {
      super.onPause();
      Logger2.info(StringDecoder2.decode(new byte[]{}, 233), StringDecoder2.decode(new byte[]{}, 222));
   }
   
   @Override
   public void openAD(AdRequest2 request, ActivityHost host) {
      AdManager.getInstance().openAd(request, host);
   }
   
   @Override
   public void openSplash(String first, String second, String third, String fourth) {
      AdManager.getInstance().openSplash(first, second, third, fourth);
   }
   
   /**
    * Not an override; this overload goes to AdManager.openSplashAd instead of openSplash.
    */
   public void openSplash(AdRequest2 request, String value) {
      AdManager.getInstance().openSplashAd(request, value);
   }
}
