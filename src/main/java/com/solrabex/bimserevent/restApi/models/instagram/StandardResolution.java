package com.solrabex.bimserevent.restApi.models.instagram;

/**
 * Image or video URL with its pixel dimensions, as Thumbnail holds them.
 */
public class StandardResolution extends Thumbnail {
}
