package com.solrabex.bimserevent.restApi.parameters;

/**
 * Request body entering a user into a raffle with a scanned QR code.
 */
public class RegisterRaffleParameter {
    public String Token;
    public String QRCode;
    public int UserId;
    public int LanguageId;
}
