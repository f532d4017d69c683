/*
 * Hosts a VideoFragment that lists a folder's videos, and routes toolbar, back and selection
 * events to it. State is shared through the inherited playback object. multiSelect picks which
 * menu set is inflated and what up and back do, folder supplies the title, and folderVideosChanged
 * makes onResume swap in a new fragment. The folderDetailFragment field is reassigned whenever the
 * fragment is rebuilt, so later callbacks reach the newest instance. Switching between list and
 * grid writes the TOGGLE_ALBUM_GRID preference and replaces the fragment after a short delay.
 */
package com.aldaro.saxvideoplayer.xnxvideoplayer;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import app.playback.BaseVideoActivity;
import app.playback.media.core.ads.AdsHelper;
import app.fragment.VideoFragment;
import app.video.player.core.media.MediaItem;
import app.video.player.core.util.PreferenceHelper;

import java.util.ArrayList;

/**
 * When playback.multiSelect is set, this screen is in multi-select mode. The menu shows the
 * selection actions, and up or back leave that mode instead of the screen.
 */
public class FolderDetailActivity extends BaseVideoActivity {

    /**
     * Forwards a new video list to the current fragment. If the fragment does not exist yet, the
     * list is dropped.
     */
    @Override
    public void onVideosChanged(ArrayList<MediaItem> videos) {
        if (folderDetailFragment == null) {
            return;
        }
        folderDetailFragment.setVideos(videos);
    }

    /**
     * Returns true in both branches to mark the up press as handled.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if (!playback.multiSelect) {
            finish();
        } else {
            exitMultiSelect();
        }
        return true;
    }

    /**
     * Example: with three videos selected, the title becomes "3 " followed by the video string.
     * When the count drops to zero, multi-select ends instead and the title goes back to the
     * folder name.
     */
    @Override
    public void onSelectionChanged() {
        if (folderDetailFragment == null) {
            return;
        }
        int count = folderDetailFragment.countSelected();
        if (count == 0) {
            exitMultiSelect();
        } else if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(count + " " + getString(R.string.video));
        }
        // The toolbar's menu is only rebuilt on request: show the multi-select set.
        invalidateOptionsMenu();
    }

    /**
     * Does not call super, so back never finishes the screen directly. Outside multi-select it
     * calls ExitHelper.showExitDialog; inside multi-select it only clears the selection.
     */
    @Override
    public void onBackPressed() {
        if (!playback.multiSelect) {
            ExitHelper.showExitDialog();
        } else {
            exitMultiSelect();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created before setContentView so the onVideosChanged guard passes once layout work starts.
        folderDetailFragment = new VideoFragment();
        setContentView(R.layout.activity_folder_detail);
        AdsHelper.initAds(this);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Attaches the same instance that the field holds, so selection and sort calls reach the
        // fragment that is shown.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fragment_container, folderDetailFragment)
                .commit();
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        // Without a folder or name, the toolbar keeps its default title.
        if (playback.folder != null) {
            String folderName = playback.folder.name;
            if (folderName != null && getSupportActionBar() != null) {
                getSupportActionBar().setTitle(folderName);
            }
        }
    }

    /**
     * Picks one of three menu sets: R.menu.first when the saved view is grid, first1 when it is
     * list, and the multi-select set whenever multiSelect is on, whatever the view preference is.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (!playback.multiSelect) {
            if (PreferenceHelper.getInstance(this).isGridView()) {
                getMenuInflater().inflate(R.menu.first, menu);
            } else {
                getMenuInflater().inflate(R.menu.first1, menu);
            }
        } else {
            getMenuInflater().inflate(R.menu.menu_multiselected_option, menu);
        }
        return true;
    }

    /**
     * Returns false for every item, including the ones handled here, so normal menu processing
     * continues and fragments still get the item.
     */
    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        int id = item.getItemId();

        // One handler per selection. It only serves the delayed fragment replaces below.
        Handler handler = new Handler();

        if (id == R.id.action_view_list) {
            // getInstance sets up the shared preferences
            PreferenceHelper.getInstance(this);
            SharedPreferences.Editor editor = PreferenceHelper.preferences.edit();
            // false stores the list view; the grid branch writes true to the same key.
            editor.putBoolean("TOGGLE_ALBUM_GRID", false);
            editor.apply();
            // The field is reassigned at once, so menu actions made within the 500 ms delay reach
            // the new fragment before it is attached.
            folderDetailFragment = new VideoFragment();
            // The new fragment replaces the shown one 500 ms later. The preference is written with
            // apply(), so the write is already queued before the fragment is built.
            handler.postDelayed(() -> getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, folderDetailFragment)
                    .commitAllowingStateLoss(), 500);
        }
        // Same steps as the list branch, with TOGGLE_ALBUM_GRID set to true.
        if (id == R.id.action_view_grid) {
            PreferenceHelper.getInstance(this);
            SharedPreferences.Editor editor = PreferenceHelper.preferences.edit();
            editor.putBoolean("TOGGLE_ALBUM_GRID", true);
            editor.apply();
            folderDetailFragment = new VideoFragment();
            handler.postDelayed(() -> getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, folderDetailFragment)
                    .commitAllowingStateLoss(), 500);
        }
        // This chain is separate from the two view checks above, so a view-toggle id matches none
        // of these branches.
        if (id == R.id.action_play) {
            // The selection is played first, then multi-select ends, because exitMultiSelect
            // clears the fragment's selection.
            folderDetailFragment.playSelected();
            exitMultiSelect();
        } else if (id == R.id.action_share) {
            folderDetailFragment.shareSelected();
        } else if (id == R.id.action_delete) {
            folderDetailFragment.showDeleteDialog();
        } else if (id == R.id.menu_sort_by_az) {
            folderDetailFragment.sortByName();
        } else if (id == R.id.menu_sort_by_za) {
            folderDetailFragment.reverseOrder();
        } else if (id == R.id.menu_sort_by_size) {
            folderDetailFragment.sortByCount();
        } else if (id == R.id.action_go_to_playing) {
            // The player opens only when both a service and a current item exist; otherwise a
            // short toast reports that no video is playing.
            if (playback.service != null && playback.currentItem != null) {
                Intent playVideo = new Intent(this, PlayVideoActivity.class);
                startActivity(playVideo);
                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_stay_x);
            } else {
                Toast.makeText(this, getString(R.string.no_video_playing), Toast.LENGTH_SHORT).show();

            }
        }
        return false;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The menu passed in already holds the items from onCreateOptionsMenu. Without clear, each
        // prepare would add another copy of the set.
        menu.clear();
        // Repeats the choice from onCreateOptionsMenu, so the visible items follow the current
        // view preference and multiSelect state after each invalidateOptionsMenu.
        if (!playback.multiSelect) {
            if (PreferenceHelper.getInstance(this).isGridView()) {
                getMenuInflater().inflate(R.menu.first, menu);
            } else {
                getMenuInflater().inflate(R.menu.first1, menu);
            }
        } else {
            getMenuInflater().inflate(R.menu.menu_multiselected_option, menu);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the shared flag is set, a new fragment is built and committed in place of the old
        // one, and the field is updated to match.
        if (playback.folderVideosChanged) {
            folderDetailFragment = new VideoFragment();
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, folderDetailFragment)
                    .commit();
        }
    }

    /**
     * Resets the title to the folder name and clears the fragment's selection. The order matters
     * because onSelectionChanged reads the selection count.
     */
    public final void exitMultiSelect() {
        // Cleared first so that the menu rebuild at the end inflates the normal set instead of the
        // multi-select one.
        playback.multiSelect = false;
        String folderName = playback.folder.name;
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(folderName);
        }
        if (folderDetailFragment != null) {
            folderDetailFragment.clearSelection();
        }
        // back to the normal menu set
        invalidateOptionsMenu();
    }
}
