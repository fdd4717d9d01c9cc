package sdk.core.base.platform.common.api;

/**
 * Base of the platform components.
 */
public interface SdkComponent {
}
