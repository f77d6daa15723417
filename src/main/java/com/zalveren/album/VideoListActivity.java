/*
 * Lets the user pick videos from a grid and returns them as the activity result. Album data and
 * the selection live in the activity-scoped VideoListViewModel; this screen observes the current
 * album to build or refresh the grid, and the selection to refresh the confirm title. Tapping a
 * check icon toggles selection within maxCount, tapping a cell opens VideoBrowseDF at that
 * position, and tapping the title opens VideoAlbumListDF to switch albums. The album id and the
 * selection are saved with the instance state and read back in restoreState.
 */
package com.zalveren.album;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.zalveren.album.decoration.GridSpacingItemDecoration;
import com.zalveren.album.entity.Video;
import com.zalveren.album.entity.VideoAlbum;

import java.util.ArrayList;

import com.quatetor.mcat.R;
import util.MediaLoader;

public class VideoListActivity extends AppCompatActivity implements View.OnClickListener {

    private int maxCount;
    private TextView albumTitle;
    private VideoListViewModel viewModel;
    private ProgressDialog loadingDialog;
    private VideoAdapter videoAdapter;
    private MediaLoader mediaLoader;

    private void returnSelectedVideos() {
        Intent intent = new Intent();
        // The result carries the model's selected list under the same key the caller used to pass
        // its selection in.
        intent.putExtra("selectVideoList",viewModel.getSelectedVideos());
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void restoreState(Bundle savedInstanceState) {
        VideoListViewModel viewModel = this.viewModel;
        Intent intent = getIntent();
        // The limit is 100 when the caller passes none.
        maxCount = intent.getIntExtra("maxCount", 100);

        if (savedInstanceState != null) {
            viewModel.setCurrentAlbumId(savedInstanceState.getInt("currentAlbumId"));
            final ArrayList<Video> parcelableArrayList = savedInstanceState.getParcelableArrayList("selectVideoList");
            // The model outlives configuration changes, so its list may already hold the
            // selection; the saved copy is added only when that list is empty, which avoids
            // duplicates.
            if (parcelableArrayList != null && viewModel.getSelectedVideos().isEmpty()) {
                viewModel.getSelectedVideos().addAll(parcelableArrayList);
            }
        } else {
            final ArrayList<Video> parcelableArrayList = intent.getParcelableArrayListExtra("selectVideoList");
            if (parcelableArrayList != null) {
                viewModel.getSelectedVideos().addAll(parcelableArrayList);
            }
        }
    }


    private void onVideoItemClick(ViewGroup parent, View view, Video video, int position) {
        openBrowser(position);
    }

    /**
     * 选中的相册变化时刷新相册
     */
    private void onAlbumChanged(RecyclerView recyclerView, VideoAlbum album) {
        // Albums without a name are skipped entirely, so neither the title nor the adapter is
        // touched.
        if (album == null || album.getName() == null) {
            return;
        }
        albumTitle.setText(album.getName());
        if (loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        // The adapter is built once, from the first named album's video list; later albums only
        // trigger notifyDataSetChanged on it.
        if (videoAdapter == null) {
            videoAdapter = new VideoAdapter(VideoListActivity.this, album.getVideos());
            videoAdapter.setClickListener(view -> onVideoCheckClick(view));
            videoAdapter.setOnItemClickListener((parent, view, video, position) -> onVideoItemClick(parent, view, video, position));
            recyclerView.setAdapter(videoAdapter);
        } else {
            refreshAdapter();
        }
    }

    /**
     * 选择的视频集合变化时更新确认按钮的标语
     */
    private void onSelectedChanged(ArrayList<Video> videos) {
        if (videos == null) {
            return;
        }
        // Causes onPrepareOptionsMenu to run again, which rewrites the confirm title with the new
        // count.
        invalidateOptionsMenu();
    }

    /**
     * 视频浏览器关闭后更新确认按钮的标语并刷新列表
     */
    private void onBrowseDismissed(DialogInterface dialog) {
        invalidateOptionsMenu();
        // The browser may have changed selection flags on the videos, so every row is rebound.
        refreshAdapter();
    }

    private void refreshAdapter() {
        if (videoAdapter == null) {
            return;
        }
        videoAdapter.notifyDataSetChanged();
    }

    /**
     * 视频check框的点击事件
     */
    private void onVideoCheckClick(View view) {
        if (view.getId() != R.id.selectIcon) {
            return;
        }
        ImageView videoSel = (ImageView) view;
        // The check icon's tag must hold the item position as an Integer.
        int itemPosition = (int) videoSel.getTag();
        VideoListViewModel viewModel = this.viewModel;
        Video video = viewModel.getVideoAt(itemPosition);
        final ArrayList<Video> selectedVideos = viewModel.getSelectedVideos();
        int selectCount = selectedVideos.size();
        // With maxCount 9 and 9 selected, an unselected video is refused with a toast, while a
        // selected one can still be unchecked.
        if (selectCount >= maxCount && !video.isSelected()) {
            AlbumUtils.showShortToast(this, getString(R.string.maxSelectCount, maxCount));
            return;
        }
        viewModel.toggleSelectAt(itemPosition);
        // Only this row is rebound, and with change animations turned off it redraws without a
        // crossfade.
        videoAdapter.notifyItemChanged(itemPosition);
    }

    private void openBrowser(int position) {
        VideoListViewModel viewModel = this.viewModel;
        VideoBrowseDF browserDialog = VideoBrowseDF.newInstance(viewModel.getCurrentVideos(), viewModel.getSelectedVideos(), position, maxCount, false);
        browserDialog.show(getSupportFragmentManager(), browserDialog.getClass().getName());
        // The listener is attached after show and is only read when the dialog is dismissed.
        browserDialog.setDismissListener(dialog -> onBrowseDismissed(dialog));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.albumTitle) {
            return;
        }
        DialogFragment dialogFragment = new VideoAlbumListDF();
        final String name = VideoAlbumListDF.class.getSimpleName();
        dialogFragment.show(getSupportFragmentManager(), name);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        Toolbar toolbar = findViewById(R.id.toolbar);
        ViewCompat.setElevation(toolbar, 10);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        mediaLoader = new MediaLoader(this);
        albumTitle = findViewById(R.id.albumTitle);
        albumTitle.setOnClickListener(this);
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        int spanCount = 3;
        int spacing = 3;
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(this, spanCount, spacing));
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        VideoListViewModel viewModel = new ViewModelProvider(this).get(VideoListViewModel.class);
        // Observers are registered before restoreState runs, and LiveData delivers to them only
        // once the activity is started, which is after onCreate finishes.
        viewModel.getCurrentAlbumLiveData().observe(this, album -> onAlbumChanged(recyclerView, album));
        viewModel.getSelectedVideosLiveData().observe(this, selectItems -> onSelectedChanged(selectItems));
        this.viewModel = viewModel;
        restoreState(savedInstanceState);
        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage(getString(R.string.loading));
        // Dismissed in onAlbumChanged once a named album arrives, or in onDestroy.
        loadingDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Dismissing a dialog that is still showing keeps it from leaking its window when the
        // activity is destroyed mid-load.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.video_list, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            // Leaving through the home button sets no result.
            finish();
        } else if (itemId == R.id.confirm) {
            returnSelectedVideos();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem confirmItem = menu.findItem(R.id.confirm);
        // For example, 3 selected with a limit of 9 fills confirmCount with 3 and 9.
        confirmItem.setTitle(getString(R.string.confirmCount, viewModel.getSelectedVideos().size(), maxCount));
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        VideoListViewModel viewModel = this.viewModel;
        // Saved so restoreState can bring back the album and the selection after the activity is
        // recreated.
        outState.putInt("currentAlbumId", viewModel.getCurrentAlbumId());
        outState.putParcelableArrayList("selectVideoList", viewModel.getSelectedVideos());
    }

    @Override
    protected void onStop() {
        super.onStop();
        mediaLoader.stop();
    }


}
