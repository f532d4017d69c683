package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

import app.fragment.BaseFragment;
import app.fragment.FolderFragment;
import app.fragment.VideoFragment;
import app.playback.BaseVideoActivity;
import app.video.player.core.media.MediaItem;
import app.video.player.core.util.PermissionUtils;
import app.video.player.core.util.PreferenceHelper;

/**
 * All videos on the device, as a Videos tab and a Folders tab. The shown tab's fragment sits in
 * R.id.fragment_container and is kept in folderDetailFragment, so rotation and the menu reach it.
 */
public class VideoPlayerActivity extends BaseVideoActivity {

    public static final int TAB_VIDEOS = 0;
    public static final int TAB_FOLDERS = 1;

    public TabLayout tabs;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // The tabs are built in onStoragePermissionGranted, once read and write are granted.
        PermissionUtils.requestPermission(this, "android.permission.READ_EXTERNAL_STORAGE", permissionCallback);
    }

    @Override
    public void onStoragePermissionGranted() {
        tabs = findViewById(R.id.tabs);
        // The first tab added is selected without calling any listener, so Videos is shown below.
        tabs.addTab(tabs.newTab().setText(R.string.videos_tab));
        tabs.addTab(tabs.newTab().setText(R.string.folders_tab));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                showTab(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        showTab(TAB_VIDEOS);
    }

    /**
     * Shows a new fragment for the tab at position, replacing the one in the container.
     */
    public void showTab(int position) {
        if (position == TAB_FOLDERS) {
            folderDetailFragment = new FolderFragment();
        } else {
            folderDetailFragment = new VideoFragment();
        }
        showFragment(folderDetailFragment);
    }

    public void showFragment(BaseFragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
    }

    /**
     * A video deleted from its row's sheet also leaves the Videos list that sorting reads.
     */
    @Override
    public void onVideosChanged(ArrayList<MediaItem> videos) {
        if (folderDetailFragment instanceof VideoFragment) {
            ((VideoFragment) folderDetailFragment).videos.retainAll(videos);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        inflateMenu(menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Clearing first lets invalidateOptionsMenu swap the list and grid sets without doubling
        // items.
        menu.clear();
        inflateMenu(menu);
        return true;
    }

    /**
     * R.menu.first in grid view (it offers the list view), R.menu.first1 in list view.
     */
    public void inflateMenu(Menu menu) {
        if (PreferenceHelper.getInstance(this).isGridView()) {
            getMenuInflater().inflate(R.menu.first, menu);
        } else {
            getMenuInflater().inflate(R.menu.first1, menu);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.action_view_list) {
            setGridView(false);
        } else if (id == R.id.action_view_grid) {
            setGridView(true);
        } else if (id == R.id.menu_sort_by_az) {
            folderDetailFragment.sortByName();
        } else if (id == R.id.menu_sort_by_za) {
            folderDetailFragment.reverseOrder();
        } else if (id == R.id.menu_sort_by_size) {
            folderDetailFragment.sortByCount();
        } else if (id == R.id.action_go_to_playing) {
            // Requires both a bound service and a current item. Otherwise it only shows a toast.
            if (playback.service != null && playback.currentItem != null) {
                startActivity(new Intent(this, PlayVideoActivity.class));
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_stay_x);
            } else {
                Toast.makeText(this, getString(R.string.no_video_playing), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Up (android.R.id.home) goes on to onSupportNavigateUp from here.
            return super.onOptionsItemSelected(item);
        }
        return true;
    }

    /**
     * Saves the list / grid choice, then rebuilds the shown list with a new fragment of the same
     * kind so it picks up the new layout.
     */
    public void setGridView(boolean grid) {
        // getInstance sets up the shared preferences
        PreferenceHelper.getInstance(this);
        SharedPreferences.Editor editor = PreferenceHelper.preferences.edit();
        editor.putBoolean("TOGGLE_ALBUM_GRID", grid);
        editor.apply();
        // Before the storage grant no list is shown, so there is nothing to rebuild.
        if (tabs != null) {
            if (folderDetailFragment instanceof FolderFragment) {
                folderDetailFragment = new FolderFragment();
            } else {
                folderDetailFragment = new VideoFragment();
            }
            showFragment(folderDetailFragment);
        }
        invalidateOptionsMenu();
    }
}
