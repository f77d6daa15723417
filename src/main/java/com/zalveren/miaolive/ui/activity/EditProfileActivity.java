/*
 * Hosts the profile editor and swaps in the nickname or signature editor when an EventEditAction
 * arrives on the EventBus. initView adds EditProfileFragment only if the container is empty, so a
 * recreated activity keeps the restored fragment. Each sub-editor is pushed on the back stack and
 * sets its own title, and the back-stack listener restores the profile title once the stack is
 * empty again. Registration with EventBus starts in onCreate and ends in onDestroy, so events are
 * only handled while the activity exists.
 */
package com.zalveren.miaolive.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.quatetor.mcat.R;
import com.zalveren.miaolive.base.BaseActivity;
import com.zalveren.miaolive.model.event.EventEditAction;
import com.zalveren.miaolive.ui.fragment.EditNickFragment;
import com.zalveren.miaolive.ui.fragment.EditProfileFragment;
import com.zalveren.miaolive.ui.fragment.EditSignFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.util.KeyboardUtils;

public class EditProfileActivity extends BaseActivity {
    /**
     * Taken at field initialisation and shared by initView, the back-stack listener and onEvent.
     */
    FragmentManager fragmentManager = getSupportFragmentManager();
    /**
     * Holds the latest transaction; each use begins a fresh one before committing it.
     */
    FragmentTransaction transaction;

    @Override
    public String initTitle() {
        return getString(R.string.edit_profile);
    }

    @Override
    public boolean isShowActionBar() {
        return true;
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_edit_profile);
        // This check avoids adding a second profile fragment when the container already holds one,
        // such as one restored after recreation.
        if (this.fragmentManager.findFragmentById(R.id.editProfileLayout) == null) {
            EditProfileFragment fragment = new EditProfileFragment();
            this.transaction = this.fragmentManager.beginTransaction();
            this.transaction.add(R.id.editProfileLayout, fragment);
            this.transaction.commit();
        }
        this.fragmentManager.addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                // A count of 0 means the user has returned from a sub-editor to the profile
                // editor, whose title the sub-editor had replaced.
                if (EditProfileActivity.this.fragmentManager.getBackStackEntryCount() == 0) {
                    EditProfileActivity.this.actionBar.setTitle(R.string.edit_profile);
                }
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        int itemId = menuItem.getItemId();
        // This item hides the soft keyboard before going back, so the keyboard is not left open
        // over the previous screen.
        if (itemId == 16908332) {
            KeyboardUtils.hideKeyboard(this);
            onBackPressed();
            return true;
        } else if (itemId == R.id.menu_save) {
            return super.onOptionsItemSelected(menuItem);
        } else {
            // The nick and sign editors' own items (action_finish, save) go on to their fragments.
            return super.onOptionsItemSelected(menuItem);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEditAction eventEditAction) {
        // Only these two action strings open an editor; any other action is ignored. getAction()
        // must be non-null, since equals is called on it.
        if (eventEditAction.getAction().equals("edit_action_sign")) {
            EditSignFragment fragment = new EditSignFragment();
            this.transaction = this.fragmentManager.beginTransaction();
            this.transaction.replace(R.id.editProfileLayout, fragment);
            // Adding to the back stack lets back return to the profile editor and triggers the
            // title reset in the listener.
            this.transaction.addToBackStack(null);
            this.transaction.commit();
            this.actionBar.setTitle(R.string.signature);
        } else if (eventEditAction.getAction().equals("edit_action_nick")) {
            EditNickFragment fragment2 = new EditNickFragment();
            this.transaction = this.fragmentManager.beginTransaction();
            this.transaction.replace(R.id.editProfileLayout, fragment2);
            this.transaction.addToBackStack(null);
            this.transaction.commit();
            this.actionBar.setTitle(R.string.nickname);
        }
    }
}
