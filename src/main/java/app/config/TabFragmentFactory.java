package app.config;

import android.os.Bundle;

import com.zalveren.miaolive.model.HomeTab;
import com.zalveren.miaolive.ui.fragment.CommonFragment;
import com.zalveren.miaolive.ui.fragment.HomeTabListFragment;
import com.zalveren.miaolive.ui.fragment.LatestFragment;
import com.zalveren.miaolive.ui.fragment.LazyFragment;
import com.zalveren.miaolive.ui.fragment.PKHomeFragment;
import com.zalveren.miaolive.ui.fragment.TwAnchorListFragment;
import com.zalveren.miaolive.voice.fragment.VoiceListFragment;

/**
 * The list page of one hot tab in the all-tabs pager, picked by tab id as SameListActivity picks
 * it: 99 newest voice rooms, above 100 overseas anchors, 50 tab classes, 94 voice rooms, 81 PK
 * rooms, any other id the common hot list. These are the pager's own pages, not secondary ones.
 */
public class TabFragmentFactory {

    public LazyFragment create(HomeTab tab) {
        int tabId = tab.getTabid();
        if (tabId == 99) {
            return new LatestFragment();
        }
        LazyFragment fragment;
        if (tabId > 100) {
            fragment = new TwAnchorListFragment();
        } else if (tabId == 50) {
            fragment = new HomeTabListFragment();
        } else if (tabId == 94) {
            fragment = new VoiceListFragment();
        } else if (tabId == 81) {
            fragment = new PKHomeFragment();
        } else {
            fragment = new CommonFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("tabInfo", tab);
        bundle.putBoolean("secondary", false);
        bundle.putBoolean("onlyAd", tab.getTabType() == 1);
        fragment.setArguments(bundle);
        return fragment;
    }
}
