/*
 * Holds only a token string, which stays null until it is assigned.
 */
package com.solrabex.bimserevent.restApi.parameters;

public class GetProductsForSalerParameter {
    public String Token;
}
