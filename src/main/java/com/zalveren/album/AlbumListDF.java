/*
 * Builds the album dialog's content in code as a vertical RecyclerView. The subclass supplies the
 * adapter, which is marked with selectedPosition and wired so that row taps reach onAlbumClick.
 * Nothing is inflated from XML, and the dialog keeps no reference to the list or the adapter after
 * returning it.
 */
package com.zalveren.album;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.album.entity.Album;

import java.util.ArrayList;

/**
 * A dialog listing albums, the one at selectedPosition checked; a tap on a row goes to onAlbumClick.
 * Subclasses fill albums and selectedPosition before the view is made.
 */
public abstract class AlbumListDF<T extends Album> extends DialogFragment {

    /**
     * Final, so subclasses fill the list in place rather than replace it; createAdapter can hand
     * this same list to its adapter.
     */
    protected final ArrayList<T> albums = new ArrayList<>();
    protected int selectedPosition;

    public abstract BaseAlbumAdapter<T> createAdapter();

    public abstract void onAlbumClick(ViewGroup parent, View view, T album, int position);

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        RecyclerView albumList = new RecyclerView(inflater.getContext());
        albumList.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        BaseAlbumAdapter<T> adapter = createAdapter();
        // selectedPosition is read once here, so later changes to the field do not reach an
        // adapter already made.
        adapter.setSelectedPosition(selectedPosition);
        // The method reference fits the listener's (parent, view, item, position) shape, so taps
        // reach onAlbumClick directly.
        adapter.setOnItemClickListener(this::onAlbumClick);
        albumList.setAdapter(adapter);
        return albumList;
    }
}
