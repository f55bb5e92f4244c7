package cn.admobiletop.adsuyi.ad.entity;

/**
 * Stand-in for the ADSuyi SDK's extra ad parameters and their Builder (not served by any
 * registry): the ad size.
 */
public class ADSuyiExtraParams {

    public final ADSuyiAdSize adSize;

    private ADSuyiExtraParams(ADSuyiAdSize adSize) {
        this.adSize = adSize;
    }

    public static class Builder {
        private ADSuyiAdSize adSize;

        public Builder adSize(ADSuyiAdSize adSize) {
            this.adSize = adSize;
            return this;
        }

        public ADSuyiExtraParams build() {
            return new ADSuyiExtraParams(adSize);
        }
    }
}
