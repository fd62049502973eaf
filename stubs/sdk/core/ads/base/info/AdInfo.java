// Stand-in for the ads SDK's AdInfo (the maker's SDK, not served here): what a load reports.
package sdk.core.ads.base.info;

public class AdInfo {
    private final int adId;

    public AdInfo(int adId) {
        this.adId = adId;
    }

    public int getAdId() {
        return adId;
    }
}
