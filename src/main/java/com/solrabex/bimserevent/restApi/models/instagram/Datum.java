/*
 * Gson model of one post in the Instagram feed, tying together nested Caption, Images, Videos,
 * Likes, Comments, User and carousel items with scalar fields such as type, link, filter and
 * creation time.
 */
package com.solrabex.bimserevent.restApi.models.instagram;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Datum {

    @SerializedName("user_has_liked")
    @Expose
    public Boolean userHasLiked;
    /**
     * Untyped, so Gson decodes whatever JSON appears here into its generic map, list or primitive
     * forms.
     */
    @SerializedName("attribution")
    @Expose
    public Object attribution;
    /**
     * tags and usersInPhoto stay null when absent, while carouselMedia starts empty, so only
     * carouselMedia can be iterated without a null check.
     */
    @SerializedName("tags")
    @Expose
    public List<String> tags = null;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("location")
    @Expose
    public Object location;
    @SerializedName("comments")
    @Expose
    public Comments comments;
    @SerializedName("filter")
    @Expose
    public String filter;
    @SerializedName("created_time")
    @Expose
    public String createdTime;
    @SerializedName("link")
    @Expose
    public String link;
    @SerializedName("likes")
    @Expose
    public Likes likes;
    @SerializedName("images")
    @Expose
    public Images images;
    @SerializedName("users_in_photo")
    @Expose
    public List<Object> usersInPhoto = null;
    @SerializedName("caption")
    @Expose
    public Caption caption;
    @SerializedName("videos")
    @Expose
    public Videos videos;
    @SerializedName("carousel_media")
    @Expose
    public List<CarouselMedium> carouselMedia = new ArrayList<>();
    @SerializedName("id")
    @Expose
    public String id;
    @SerializedName("user")
    @Expose
    public User user;

}
