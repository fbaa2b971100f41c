/*
 * Carries no state; a new instance is returned by registerListener each time a registration is
 * stored.
 */
package analytics;

final class ConnectorRegistrationImpl implements AnalyticsConnector.AnalyticsConnectorInterface {
  ConnectorRegistrationImpl() {}
}
