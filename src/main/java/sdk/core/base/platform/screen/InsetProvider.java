package sdk.core.base.platform.screen;

/**
 * This brand's notch is read the same way, from the window's DisplayCutout.
 */
public class InsetProvider extends CutoutProvider {
}
