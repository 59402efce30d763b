package com.lorrovo.videostatus.Rest;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Api Interface define all api end points and it parameters
 */
public interface ApiInterface
{
    //fetches the category json
    @GET("Mahabharat_V1.json?dl=1")
    Call<Object> getCat();


    //fetches the items of a playlist
    @GET("playlistItems?")
    Call<Object> getCat_List(
            @Query("part") String part,
            @Query("playlistId") String playlistId,
            @Query("key") String key,
            @Query("maxResults") int maxResults,
            @Query("type") String type
    );
}
