/*
 * Keeps photo-picker state: every loaded album, the album shown and the selected photos, with the
 * last two exposed as LiveData. The constructor loads albums off the main thread; onAlbumsLoaded
 * copies the album whose type equals currentAlbumId into the shown album, flags the selected
 * photos on it and posts it. Within this model the shown album is one object, because selectAlbum
 * and addCapturedPhoto also copy into it rather than replace it.
 */
package com.zalveren.album;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.zalveren.album.entity.PhotoAlbum;
import com.zalveren.album.entity.PhotoItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import com.quatetor.mcat.R;
import util.PhotoLoader;

public class PhotoListViewModel extends AndroidViewModel {
    private MutableLiveData<PhotoAlbum> currentAlbumLiveData;
    private MutableLiveData<ArrayList<PhotoItem>> selectedPhotosLiveData;
    private Disposable loadDisposable;
    /**
     * Starts at -1; while no album type matches it, loading leaves the shown album as it was
     * constructed.
     */
    private int currentAlbumId = -1;
    private ArrayList<PhotoAlbum> albums = new ArrayList<>();

    public ArrayList<PhotoAlbum> getAlbums() {
        return albums;
    }

    public MutableLiveData<PhotoAlbum> getCurrentAlbumLiveData() {
        return currentAlbumLiveData;
    }

    public int getCurrentAlbumId() {
        return currentAlbumId;
    }

    public String getCurrentAlbumName() {
        return getCurrentAlbum().getPath();
    }

    @NonNull
    public PhotoAlbum getCurrentAlbum() {
        return currentAlbumLiveData.getValue();
    }

    public PhotoItem getPhotoAt(int index) {
        return getCurrentPhotos().get(index);
    }

    public ArrayList<PhotoItem> getCurrentPhotos() {
        return getCurrentAlbum().getItems();
    }

    public MutableLiveData<ArrayList<PhotoItem>> getSelectedPhotosLiveData() {
        return selectedPhotosLiveData;
    }

    public ArrayList<PhotoItem> getSelectedPhotos() {
        return selectedPhotosLiveData.getValue();
    }

    public void toggleSelectAt(int index) {
        PhotoItem photoItem = getPhotoAt(index);
        toggleSelect(photoItem);
    }

    public void toggleSelect(PhotoItem photoItem) {
        ArrayList<PhotoItem> selectedItems = getSelectedPhotos();
        // The flag is read back after setting and the list follows that value: a photo that ends
        // unselected is removed if present, and one that ends selected is appended without a
        // contains check.
        boolean selected = !photoItem.isSelected();
        photoItem.setSelected(selected);
        selected = photoItem.isSelected();
        if (selectedItems.contains(photoItem) && !selected) {
            selectedItems.remove(photoItem);
        } else if (selected) {
            selectedItems.add(photoItem);
        }
        getSelectedPhotosLiveData().postValue(selectedItems);
    }

    public PhotoListViewModel(@NonNull final Application application) {
        super(application);
        currentAlbumLiveData = new MutableLiveData<>();
        currentAlbumLiveData.setValue(new PhotoAlbum());
        selectedPhotosLiveData = new MutableLiveData<>();
        selectedPhotosLiveData.setValue(new ArrayList<PhotoItem>());
        // fromCallable runs the load on the io scheduler and delivers the result on the main
        // thread; any error only shows the no-photo toast and leaves the albums empty.
        loadDisposable = Observable.fromCallable(() -> loadAlbums())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onAlbumsLoaded, throwable -> AlbumUtils.showShortToast(getApplication(),
                        getApplication().getString(R.string.noPhoto)));
    }

    private List loadAlbums() throws Exception {
        return PhotoLoader.load(getApplication(), null);
    }

    private void onAlbumsLoaded(List<PhotoAlbum> photoAlbums) {
        // Warns when nothing was found or the first album has no items, but still goes on to store
        // the albums and post the shown album.
        if (photoAlbums.isEmpty() || photoAlbums.get(0).getItems().size() == 0) {
            AlbumUtils.showShortToast(getApplication(), getApplication().getString(R.string.noPhoto));
        }
        PhotoAlbum albumMirror = getCurrentAlbum();
        albums.addAll(photoAlbums);
        for (PhotoAlbum album : photoAlbums) {
            if (album.getType() == currentAlbumId) {
                if (albumMirror != null) {
                    albumMirror.copyFrom(album);
                }
                break;
            }
        }
        // Selections made before the load finished are flagged on the freshly copied items.
        markSelectedPhotos(albumMirror);
        currentAlbumLiveData.postValue(albumMirror);
    }

    /**
     * Only ever sets flags to true, and returns early on a null album or an empty selection.
     */
    private void markSelectedPhotos(PhotoAlbum album) {
        if (album == null) {
            return;
        }
        ArrayList<PhotoItem> photos = album.getItems();
        ArrayList<PhotoItem> selectedPhotos = getSelectedPhotos();
        if (selectedPhotos.size() == 0) {
            return;
        }
        for (PhotoItem photo : photos) {
            if (selectedPhotos.contains(photo)) {
                photo.setSelected(true);
            }
        }
    }

    /**
     * 加入拍照图片， 按照后拍在前的顺序更新相册和选择图片的集合
     */
    public void addCapturedPhoto(String path) {
        PhotoItem capturePhoto = new PhotoItem(path);
        // The new photo is selected at once and joins the selection even when no albums are
        // loaded, in which case nothing is posted.
        capturePhoto.setSelected(true);
        ArrayList<PhotoItem> selectedPhotos = getSelectedPhotos();
        selectedPhotos.add(capturePhoto);
        PhotoAlbum cAlbum = getCurrentAlbum();
        ArrayList<PhotoAlbum> sAlbums = albums;
        if (sAlbums.isEmpty()) {
            return;
        }
        // Every all-photos album reached gets the photo at index 0 and the scan continues.
        // Otherwise the first camera album takes it if the shown album is all-photos, or else the
        // first album of the shown album's type does, and the scan stops there.
        for (PhotoAlbum album : sAlbums) {
            if (album.isAllPhotos()) {
                album.addItem(0, capturePhoto);
                continue;
            } else if (cAlbum.isAllPhotos()) {
                if (album.isCameraAlbum()) {
                    album.addItem(0, capturePhoto);
                } else {
                    continue;
                }
            } else if (album.getType() != cAlbum.getType()) {
                continue;
            } else {
                album.addItem(0, capturePhoto);
            }
            break;
        }
        // Refreshes the shown album from the stored album of the same type, so its items include
        // the new photo.
        for (PhotoAlbum album : sAlbums) {
            if (album.getType() == cAlbum.getType()) {
                cAlbum.copyFrom(album);
                break;
            }
        }
        currentAlbumLiveData.postValue(cAlbum);
        selectedPhotosLiveData.postValue(selectedPhotos);
    }

    /**
     * 选择当前显示的相册
     */
    public void selectAlbum(PhotoAlbum targetAlbum) {
        PhotoAlbum currentAlbum = getCurrentAlbum();
        currentAlbum.copyFrom(targetAlbum);
        currentAlbumId = targetAlbum.getType();
        currentAlbumLiveData.postValue(currentAlbum);
    }

    /**
     * 加入相册选择的图片
     */
    public void addPhotoFile(String path) {
        // File.length is 0 for an empty or missing file, so such paths are ignored.
        if (new File(path).length() == 0) {
            return;
        }
        PhotoItem photoItem = new PhotoItem(path);
        toggleSelect(photoItem);
    }

    public void setCurrentAlbumId(int currentAlbumId) {
        this.currentAlbumId = currentAlbumId;
    }

    @Override
    protected void onCleared() {
        // Disposes the pending album load so its callback cannot run after the model is cleared.
        AlbumUtils.disposeAll(loadDisposable);
    }
}
