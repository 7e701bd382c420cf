package com.solrabex.bimserevent.restApi.models.instagram;

/**
 * Video URL with its pixel dimensions, as Thumbnail holds them.
 */
public class LowBandwidth extends Thumbnail {
}
