/*
 * Shows a two-column grid of the videos in the playlist named by the fragment's playlist argument,
 * with a banner ad above it. initView clears the shared static list, attaches a Customadapter over
 * it, and then either shows the no-connection alert or calls loadvideos. loadvideos requests the
 * playlist's items and rebuilds the list from each item's snippet title and video id, then
 * notifies the adapter. A tap passes only the position to PlayVideoActivity, so that activity has
 * to read the same static list this fragment filled.
 */
package com.lorrovo.videostatus;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.lorrovo.videostatus.Rest.ApiInterface;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Lists the videos of the "playlist" argument from the YouTube Data API; a tap plays the video in
 * PlayVideoActivity, which reads the same static list.
 */
public class VideoFragment extends Fragment {
    /**
     * The API's base URL; runs and tests point it elsewhere with this system property.
     */
    public static final String API_URL = "youtube.api.url";
    /**
     * This list is static so PlayVideoActivity can reach an entry by index; each new fragment
     * empties it, and each successful response replaces its contents.
     */
    public static ArrayList<model> array_cat_list = new ArrayList<>();
    View view;
    Context context;
    RecyclerView recycler;
    Customadapter customadapter;
    AdView mAdView;
    AdRequest adRequest;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.video_fragment, null);
        context = getActivity();
        initView();
        return view;
    }

    public void initView() {
        MobileAds.initialize(context, getResources().getString(R.string.MobileAds));
        mAdView = view.findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        recycler = view.findViewById(R.id.recycler);
        recycler.setHasFixedSize(true);
        recycler.setLayoutManager(new GridLayoutManager(context, 2));
        // Clearing the list before the adapter is built means a grid opened for another playlist
        // shows nothing from the previous one while the request is in flight.
        array_cat_list.clear();
        customadapter = new Customadapter(getActivity(), array_cat_list, new Customadapter.CatAdapterbigCallback() {
            @Override
            public void onItemClicked(int position) {
                Intent i = new Intent(context, PlayVideoActivity.class);
                i.putExtra("position", position);
                startActivity(i);
            }
        }, getArguments().getString("title"));
        recycler.setAdapter(customadapter);

        if (InterAd.isInternetOn(context) == false) {
            InterAd.alert(context);
        } else {
            loadvideos();
        }
    }

    public void loadvideos() {
        final int img = getArguments().getInt("img");
        final String title = getArguments().getString("title");
        // The base URL comes from the API_URL system property when it is set, else the public
        // endpoint; Retrofit requires a base URL that ends in a slash.
        ApiInterface apiInterface = new Retrofit.Builder()
                .baseUrl(System.getProperty(API_URL, "https://www.googleapis.com/youtube/v3/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(ApiInterface.class);
        // The arguments go to ApiInterface.getCat_List in this order: snippet, the playlist
        // argument, the API key, 50 and video. The body stays a generic Object and is parsed by
        // hand below.
        apiInterface.getCat_List("snippet", getArguments().getString("playlist"), getString(R.string.youtube_api_key), 50, "video").enqueue(new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                // An HTTP error status shows its code in a toast and leaves the list unchanged; a
                // 403, for example, shows Could not load videos (403).
                if (!response.isSuccessful()) {
                    Toast.makeText(context, "Could not load videos (" + response.code() + ")", Toast.LENGTH_SHORT).show();
                    return;
                }
                array_cat_list.clear();
                // Gson converts the generic body back into a JSON tree so that items can be
                // walked. Each item needs snippet.title and snippet.resourceId.videoId, and every
                // entry also takes the fragment's img and title arguments.
                for (JsonElement item : new Gson().toJsonTree(response.body()).getAsJsonObject().getAsJsonArray("items")) {
                    JsonObject snippet = item.getAsJsonObject().getAsJsonObject("snippet");
                    array_cat_list.add(new model(snippet.get("title").getAsString(),
                            snippet.getAsJsonObject("resourceId").get("videoId").getAsString(), img, title));
                }
                // The adapter holds this same list object, so refilling it and notifying is enough
                // to redraw the grid.
                customadapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                Logger.error("VideoFragment", t.toString());
                Toast.makeText(context, "Could not load videos", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) {
            mAdView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mAdView != null) {
            mAdView.destroy();
        }
    }
}
