package sdk.core.base.platform.common.model;

/**
 * What a platform report carries.
 */
public class PlatformReport {
}
