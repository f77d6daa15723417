/*
 * Shows the activity's video albums in a dialog, checks the one whose type equals the model's
 * current album id, and hands a tapped album back to that model.
 */
package com.zalveren.album;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.zalveren.album.entity.VideoAlbum;

import java.util.ArrayList;

public class VideoAlbumListDF extends AlbumListDF<VideoAlbum> {

    @Override
    public BaseAlbumAdapter<VideoAlbum> createAdapter() {
        return new VideoAlbumAdapter(getActivity(), albums);
    }

    @Override
    public void onAlbumClick(ViewGroup parent, View view, VideoAlbum videoAlbum, int position) {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        // The model is scoped to the activity, so this is the same instance VideoListActivity
        // observes, and selectAlbum posts to its observer.
        VideoListViewModel viewModel = new ViewModelProvider(activity).get(VideoListViewModel.class);
        viewModel.selectAlbum(videoAlbum);
        dismiss();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        VideoListViewModel videoListViewModel = new ViewModelProvider(activity).get(VideoListViewModel.class);
        ArrayList<VideoAlbum> videoAlbums = videoListViewModel.getAlbums();
        albums.addAll(videoAlbums);
        int currentAlbumId = videoListViewModel.getCurrentAlbumId();
        // If no album type matches, selectedPosition is left unchanged.
        for (VideoAlbum album : albums) {
            if (album.getType() == currentAlbumId) {
                selectedPosition = albums.indexOf(album);
                break;
            }
        }
    }

}
