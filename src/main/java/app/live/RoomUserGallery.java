/*
 * Shows room users in a horizontal RecyclerView with faded edges and spaced items. The constructor
 * configures the view before binding because bindUsers sets its adapter on the stored
 * recyclerView.
 */
package app.live;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zalveren.miaolive.model.RoomUser;
import com.zalveren.miaolive.ui.adapter.GalleryAdapter;
import com.zalveren.miaolive.ui.view.SpaceItemDecoration;

import java.util.List;

import com.zalveren.album.ItemClickListener;

/**
 * 房间用户横向列表
 */
public class RoomUserGallery {

    private FragmentActivity activity;
    private RecyclerView recyclerView;
    private GalleryAdapter adapter;

    public RoomUserGallery(FragmentActivity activity, RecyclerView recyclerView, List<RoomUser> userList) {
        this.activity = activity;
        setupRecyclerView(recyclerView);
        bindUsers(userList);
    }

    public GalleryAdapter getAdapter() {
        return this.adapter;
    }

    /**
     * Each call builds a new adapter in place of the old one, so a listener set through
     * addListener must be set again afterwards.
     */
    public void bindUsers(List<RoomUser> userList) {
        adapter = new GalleryAdapter(activity, userList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Each call adds another SpaceItemDecoration to the given view; the fading edge is 50 pixels
     * long.
     */
    public void setupRecyclerView(RecyclerView recyclerView) {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        this.recyclerView = recyclerView;
        this.recyclerView.setLayoutManager(manager);
        this.recyclerView.setHorizontalFadingEdgeEnabled(true);
        this.recyclerView.setFadingEdgeLength(50);
        this.recyclerView.addItemDecoration(new SpaceItemDecoration(1));
    }

    /**
     * Goes to the current adapter, which the constructor always creates, so it is never null here.
     */
    public void addListener(ItemClickListener listener) {
       adapter.setItemClickListener(listener);
    }

}
