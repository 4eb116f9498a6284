/*
 * Gson model linking two partners under the displayor and displayee keys, plus an ordinal; only
 * the second partner has a public getter.
 */
package me.dwnld.core.models;

import com.google.gson.annotations.SerializedName;

public class PartnerPair {
    public static final String PARTNER_ORDINAL = "displayor_partner_ordinal";
    public static final String FIRST_PARTNER = "displayor_partner";
    public static final String SECOND_PARTNER = "displayee_partner";

    @SerializedName(PARTNER_ORDINAL)
    int mPartnerOrdinal;

    @SerializedName(FIRST_PARTNER)
    Partner mFirstPartner;

    @SerializedName(SECOND_PARTNER)
    Partner mSecondPartner;

    public PartnerPair() {
    }

    public PartnerPair(int nPartnerOrdinal, Partner firstPartner, Partner secondPartner) {
        mPartnerOrdinal = nPartnerOrdinal;
        mFirstPartner = firstPartner;
        mSecondPartner = secondPartner;
    }

    @Override
    public String toString() {
        // Reads mApiName directly, which the shared package allows; for example, ordinal 2 with
        // api names a and b gives "2 a b".
        return mPartnerOrdinal + " " + mFirstPartner.mApiName + " " + mSecondPartner.mApiName;
    }

    public Partner getSecondPartner() {
        return mSecondPartner;
    }
}
