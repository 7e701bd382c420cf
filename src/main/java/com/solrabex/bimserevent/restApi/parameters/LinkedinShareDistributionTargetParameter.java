/*
 * Has no fields, so Gson writes an instance as an empty object.
 */
package com.solrabex.bimserevent.restApi.parameters;

public class LinkedinShareDistributionTargetParameter {
}
