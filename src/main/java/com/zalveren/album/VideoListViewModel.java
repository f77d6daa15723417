/*
 * Holds video-picker state shared by VideoListActivity and VideoAlbumListDF: every loaded video
 * album, the album shown and the selected videos, with the last two exposed as LiveData. Loading
 * starts in the constructor on the io scheduler, and the results arrive on the main thread in
 * onAlbumsLoaded. The shown album stays one object: loaded or chosen albums are copied into it and
 * it is then posted again, so observers receive the same instance each time.
 */
package com.zalveren.album;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalveren.album.entity.Video;
import com.zalveren.album.entity.VideoAlbum;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.quatetor.mcat.R;
import util.VideoLoader;

public class VideoListViewModel extends AndroidViewModel {
    private MutableLiveData<VideoAlbum> currentAlbumLiveData;
    private MutableLiveData<ArrayList<Video>> selectedVideosLiveData;
    private Disposable loadDisposable;
    /**
     * Starts at -1; if no loaded album has this type, the shown album keeps its constructed state
     * after loading.
     */
    private int currentAlbumId = -1;
    private ArrayList<VideoAlbum> albums = new ArrayList<>();

    public ArrayList<VideoAlbum> getAlbums() {
        return albums;
    }

    public MutableLiveData<VideoAlbum> getCurrentAlbumLiveData() {
        return currentAlbumLiveData;
    }

    public int getCurrentAlbumId() {
        return currentAlbumId;
    }

    @NonNull
    public VideoAlbum getCurrentAlbum() {
        return currentAlbumLiveData.getValue();
    }

    public MutableLiveData<ArrayList<Video>> getSelectedVideosLiveData() {
        return selectedVideosLiveData;
    }

    public ArrayList<Video> getSelectedVideos() {
        return selectedVideosLiveData.getValue();
    }

    public Video getVideoAt(int index) {
        return getCurrentVideos().get(index);
    }

    public ArrayList<Video> getCurrentVideos() {
        return getCurrentAlbum().getVideos();
    }

    public void toggleSelectAt(int itemPosition) {
        Video video = getVideoAt(itemPosition);
        ArrayList<Video> selectedVideos = getSelectedVideos();
        // The flag is read back after setting: a video that ends unselected is removed if present,
        // and one that ends selected is appended without a contains check.
        boolean selected = !video.isSelected();
        video.setSelected(selected);
        selected = video.isSelected();
        if (selectedVideos.contains(video) && !selected) {
            selectedVideos.remove(video);
        } else if (selected) {
            selectedVideos.add(video);
        }
        getSelectedVideosLiveData().postValue(selectedVideos);
    }

    public void selectAlbum(VideoAlbum targetAlbum) {
        VideoAlbum currentAlbum = getCurrentAlbum();
        // Copies into the shown album rather than swapping the LiveData value, so references to
        // that album object stay current.
        currentAlbum.copyFrom(targetAlbum);
        currentAlbumId = targetAlbum.getType();
        currentAlbumLiveData.postValue(currentAlbum);
    }

    public void setCurrentAlbumId(int currentAlbumId) {
        this.currentAlbumId = currentAlbumId;
    }

    public VideoListViewModel(@NonNull final Application application) {
        super(application);
        currentAlbumLiveData = new MutableLiveData<>();
        currentAlbumLiveData.setValue(new VideoAlbum());
        selectedVideosLiveData = new MutableLiveData<>();
        selectedVideosLiveData.setValue(new ArrayList<Video>());
        loadDisposable = Observable.fromCallable(() -> loadAlbums())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAlbumsLoaded, throwable -> AlbumUtils.showShortToast(
                        getApplication(), getApplication().getString(R.string.noVideo)));
    }

    private void onAlbumsLoaded(List<VideoAlbum> videoAlbums) {
        // With no albums, only a toast is shown and nothing is posted.
        if (videoAlbums.isEmpty()) {
            AlbumUtils.showShortToast(getApplication(), getApplication().getString(R.string.noVideo));
            return;
        }
        VideoAlbum curVideoAlbum = getCurrentAlbum();
        albums.addAll(videoAlbums);
        for (VideoAlbum album : videoAlbums) {
            if (album.getType() != currentAlbumId) {
                continue;
            }
            curVideoAlbum.copyFrom(album);
            break;
        }
        // Flags selections that existed before the load, such as ones restored from saved state,
        // on the copied videos.
        markSelectedVideos(curVideoAlbum);
        currentAlbumLiveData.postValue(curVideoAlbum);
    }

    private List loadAlbums() throws Exception {
        return VideoLoader.load(getApplication());
    }

    /**
     * Only ever sets flags to true and stops early when nothing is selected; unlike the photo
     * version, it expects a non-null album.
     */
    private void markSelectedVideos(VideoAlbum album) {
        ArrayList<Video> videos = album.getVideos();
        ArrayList<Video> selectedVideos = getSelectedVideos();
        if (selectedVideos.size() == 0) {
            return;
        }
        for (Video video : videos) {
            if (selectedVideos.contains(video)) {
                video.setSelected(true);
            }
        }
    }

    @Override
    protected void onCleared() {
        // Disposes the pending load so onAlbumsLoaded cannot run on a cleared model.
        AlbumUtils.disposeAll(loadDisposable);
    }
}
