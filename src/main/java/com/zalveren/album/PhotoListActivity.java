package com.zalveren.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.quatetor.mcat.R;
import com.zalveren.album.decoration.GridSpacingItemDecoration;
import com.zalveren.album.entity.Crop;
import com.zalveren.album.entity.PhotoItem;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Photo picker screen: the device's photos, newest first. A tap on a photo returns it under "selectPhotoList" with
 * RESULT_OK, cut as the "crop" extra says when the caller gives one; the back arrow returns nothing.
 */
public class PhotoListActivity extends AppCompatActivity {

    /** The picker, whose photo comes back cut to the crop's square. */
    public static Intent createIntent(Context context, Crop crop) {
        return new Intent(context, PhotoListActivity.class).putExtra("crop", crop);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.abc_ic_ab_back_material);
        toolbar.setNavigationOnClickListener(v -> finish());
        TextView albumTitle = findViewById(R.id.albumTitle);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, 3, 3));
        PhotoListViewModel viewModel = new ViewModelProvider(this).get(PhotoListViewModel.class);
        // Mode 1: a single photo, picked by a tap.
        PhotoAdapter photoAdapter = new PhotoAdapter(this, viewModel.getCurrentPhotos(), 1);
        photoAdapter.setOnItemClickListener((parent, view, photo, position) -> {
            ArrayList<PhotoItem> selected = new ArrayList<>();
            Crop crop = (Crop) getIntent().getSerializableExtra("crop");
            try {
                selected.add(crop == null ? photo : new PhotoItem(crop.cut(photo.getPath(), getCacheDir())));
            } catch (IOException e) {
                Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
                return;
            }
            setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("selectPhotoList", selected));
            finish();
        });
        recyclerView.setAdapter(photoAdapter);
        // The shown album is one instance filled in place, so its list is the adapter's.
        viewModel.getCurrentAlbumLiveData().observe(this, album -> {
            albumTitle.setText(album.getName());
            photoAdapter.notifyDataSetChanged();
        });
    }
}
