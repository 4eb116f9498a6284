/*
 * Gson request body with one field, set through setPlanId and written under the "plan_id" key.
 */
package me.dwnld.core.network.objects;

import com.google.gson.annotations.SerializedName;

/**
 * Request body for choosing a plan: the chosen plan's id under the "plan_id" key.
 */
public class PlanSelectionReq {

    @SerializedName("plan_id")
    private String planId;

    public void setPlanId(String planId) {
        this.planId = planId;
    }
}
