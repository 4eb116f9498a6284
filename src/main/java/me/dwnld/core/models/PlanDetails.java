/*
 * Gson model for plan listings: a list of plans, each with its own features, plus features common
 * to every plan. Plan and Feature are inner classes whose public fields callers read directly.
 */
package me.dwnld.core.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class PlanDetails {

    @SerializedName("plans")
    ArrayList<Plan> plans;

    /**
     * Uses the camelCase key commonFeatures, unlike the snake_case iap_product_id inside Plan.
     */
    @SerializedName("commonFeatures")
    ArrayList<Feature> commonFeatures;

    public ArrayList<Plan> getPlans() {
        return plans;
    }

    public ArrayList<Feature> getCommonFeatures() {
        return commonFeatures;
    }

    /**
     * Number of plans, taken straight from the list.
     */
    public int getSize(){
        return plans.size();
    }

    public class Feature {

        @SerializedName("name")
        public String name;

        @SerializedName("label")
        public String label;

        public Feature(String label, String name) {
            this.label = label;
            this.name = name;
        }
    }

    public class Plan {

        @SerializedName("id")
        public String id;

        @SerializedName("name")
        public String name;

        @SerializedName("features")
        public ArrayList<Feature> features;

        @SerializedName("currency")
        public String currency;

        @SerializedName("amount")
        public int amount;

        @SerializedName("interval")
        public String interval;

        @SerializedName("description")
        public String description;

        /**
         * True marks a plan flagged unavailable; a missing key leaves the default of false.
         */
        @SerializedName("unavailable")
        public boolean isUnavailable;

        @SerializedName("iap_product_id")
        public String iapProductId;

        @SerializedName("amountForCurrency")
        public String amountForCurrency;
    }
}
