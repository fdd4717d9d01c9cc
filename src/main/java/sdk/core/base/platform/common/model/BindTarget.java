package sdk.core.base.platform.common.model;

/**
 * What a store binds to.
 */
public class BindTarget {
}
