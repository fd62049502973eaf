// Stand-in for the ads SDK's AdRevenueEvent (the maker's SDK, not served here): the EventBus event
// carrying the revenue of a shown ad.
package sdk.core.ads.event;

public class AdRevenueEvent {
    public double revenue;

    public AdRevenueEvent(double revenue) {
        this.revenue = revenue;
    }
}
