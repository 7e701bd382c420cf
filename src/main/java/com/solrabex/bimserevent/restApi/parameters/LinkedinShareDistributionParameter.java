/*
 * Wraps the distribution target of a share under the key linkedInDistributionTarget.
 */
package com.solrabex.bimserevent.restApi.parameters;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LinkedinShareDistributionParameter {
    @Expose
    @SerializedName("linkedInDistributionTarget")
    public LinkedinShareDistributionTargetParameter linkedInDistributionTarget;

    public LinkedinShareDistributionParameter(){
        // The target is built here so it is not null after construction; having no fields, it
        // serializes as an empty object.
        linkedInDistributionTarget = new LinkedinShareDistributionTargetParameter();
    }
}
