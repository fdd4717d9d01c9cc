package app.reader.page.core;

/**
 * The native ad request as the dispatcher and the ad data name it.
 */
public class AdRequest2 extends AdRequestInfo {
}
