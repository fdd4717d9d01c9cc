/*
 * Method-less service type; Services loads its provider through ProviderLoader at initialization.
 */
package app.sdk.core.loader.registry.services;

public interface TrialChecker {
}
