/*
 * Holds the shuffle and loop choices in one shared instance, loaded from MusicDataConfig when it
 * is created and written back as they change. repeatMode, toggled between 0 and 1, and the
 * list-shuffle flag together give getRepeatMode(), where 1 means indexes come from shuffleList.
 * Otherwise loopMode (0, 1 or 2) decides how getNextIndex and getPreviousIndex step through the
 * playlist. shuffleList holds the track indexes 0 to size - 1 in some order, so it has to be
 * refilled through resetShuffle or fillShuffleList when the playlist size changes.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicPlayer;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import musicplayer.client.ToastWrapper;

import org.ElvaNor.NewSongsOfTheKingdom.R;
import org.ElvaNor.NewSongsOfTheKingdom.app.App;
import org.ElvaNor.NewSongsOfTheKingdom.config.MusicDataConfig;

public class PlayModeManager {
    private static PlayModeManager instance;
    private int repeatMode;
    private int loopMode;
    private boolean shuffleEnabled;
    private List<Integer> shuffleList = new ArrayList<>();

    private PlayModeManager() {
        // repeatMode is stored in the settings' shuffle-mode entry and loopMode in its repeat-mode
        // entry, and the cycle methods write them back to those same entries.
        repeatMode = settings().getShuffleMode();
        loopMode = settings().getRepeatMode();
        shuffleEnabled = settings().isListShuffleOn();
    }

    private MusicDataConfig settings() {
        return MusicDataConfig.getInstance();
    }

    /**
     * Created on the first call from the saved settings; every later call returns that instance,
     * so all callers share one shuffleList.
     */
    public static PlayModeManager getInstance() {
        if (instance == null) {
            instance = new PlayModeManager();
        }
        return instance;
    }

    private void showModeToast() {
        // Any non-zero repeatMode shows the shuffle message in place of the loop message; loop
        // values outside 0 to 2 show nothing.
        if (repeatMode > 0) {
            ToastWrapper.makeText(App.getInstance().getCurrentActivity(),
                    R.string.shuffle_enabled, Toast.LENGTH_SHORT).show();
            return;
        }
        switch (loopMode) {
            case 0:
                ToastWrapper.makeText(App.getInstance().getCurrentActivity(),
                        R.string.repeat_off, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                ToastWrapper.makeText(App.getInstance().getCurrentActivity(),
                        R.string.repeat_current, Toast.LENGTH_SHORT).show();
                break;
            case 2:
                ToastWrapper.makeText(App.getInstance().getCurrentActivity(),
                        R.string.repeat_playlist, Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    public int cycleLoopMode() {
        loopMode++;
        if (loopMode > 2) {
            loopMode = 0;
        }
        settings().setRepeatMode(loopMode);
        // While either shuffle flag is on, the new loop mode is saved without a message.
        if (repeatMode == 0 && !shuffleEnabled) {
            showModeToast();
        }
        return loopMode;
    }

    public int cycleRepeatMode() {
        // With list shuffle on, repeatMode is forced to 1 so the step below wraps it to 0, and one
        // press turns all shuffling off; otherwise repeatMode goes 0 to 1 or 1 to 0.
        if (shuffleEnabled) {
            repeatMode = 1;
            shuffleEnabled = false;
            settings().setListShuffleOn(shuffleEnabled);
        }
        repeatMode++;
        if (repeatMode > 1) {
            repeatMode = 0;
        }
        settings().setShuffleMode(repeatMode);
        showModeToast();
        reshuffle();
        return repeatMode;
    }

    int getNextIndex(boolean lastTrack, int listSize, int cueIndex) {
        // Returns 0 whenever shuffleList is empty, in every mode, so the list must be filled
        // before non-shuffle stepping works too.
        if (listSize == 1 || shuffleList == null || shuffleList.isEmpty()) {
            return 0;
        }
        if (getRepeatMode() == 1) {
            if (cueIndex < 0) cueIndex = 0;

            // Moves one position forward in shuffleList and returns the index stored there,
            // wrapping to the first position; a cueIndex missing from the list gives indexOf -1,
            // so position 0. With [2, 0, 1], cueIndex 0 sits at position 1 and gives 1, and
            // cueIndex 1 wraps to position 0 and gives 2.
            int nextPos = shuffleList.indexOf(cueIndex) + 1;
            if (nextPos > shuffleList.size() - 1) nextPos = 0;
            int randomIndex = shuffleList.get(nextPos);
            return randomIndex < shuffleList.size() && randomIndex >= 0 ? randomIndex : 0;
        }

        switch (loopMode) {
            case 0: // repeat off
                // With 3 tracks and cueIndex 2, lastTrack keeps 2 and any other call wraps to 0;
                // an index past the end is returned unchanged.
                if (cueIndex == listSize - 1) {
                    cueIndex = lastTrack ? cueIndex : 0;
                } else if (cueIndex < listSize - 1) {
                    cueIndex++;
                }
                break;
            case 2: // repeat all
            default:
                if (cueIndex == listSize - 1) {
                    cueIndex = 0;
                } else if (cueIndex < listSize - 1) {
                    cueIndex++;
                }
                break;
            case 1: // repeat current
                // lastTrack replays the same index, clamped to 0 if negative; other calls advance
                // and wrap as repeat all does.
                if (lastTrack) {
                    cueIndex = cueIndex < 0 ? 0 : cueIndex;
                } else {
                    if (cueIndex == listSize - 1) {
                        cueIndex = 0;
                    } else if (cueIndex < listSize - 1) {
                        cueIndex++;
                    }
                }
                break;
        }
        return cueIndex;
    }

    int getPreviousIndex(int listSize, int cueIndex) {
        if (listSize == 1) {
            return 0;
        }
        if (getRepeatMode() == 1) {
            // Steps one position back in shuffleList, wrapping to the last: with [2, 0, 1] and
            // cueIndex 2 at position 0 the result is 1. There is no empty-list check on this path,
            // so shuffleList has to be filled first.
            int nextPos = shuffleList.indexOf(cueIndex) - 1;
            if (nextPos < 0) nextPos = shuffleList.size() - 1;
            int randomIndex = shuffleList.get(nextPos);
            return randomIndex < shuffleList.size() && randomIndex >= 0 ? randomIndex : 0;
        }
        switch (loopMode) {
            case 2:
            case 1:
            case 0:
                // All three loop modes step the same way here: 0 wraps to listSize - 1 and other
                // positive indexes step back. A negative index, or a mode outside 0 to 2, comes
                // back unchanged.
                if (cueIndex == 0) {
                    cueIndex = listSize - 1;
                } else if (cueIndex > 0) {
                    cueIndex--;
                }
                break;
            default:
                break;
        }
        return cueIndex;
    }

    int getLoopMode() {
        return loopMode;
    }

    public int getRepeatMode() {
        // List shuffle reports as mode 1 whatever repeatMode holds; the index methods and
        // reshuffle decide through this value.
        return shuffleEnabled ?
                1 : repeatMode;
    }

    void resetShuffle(int size) {
        fillShuffleList(size);
        reshuffle();
    }

    void fillShuffleList(int listSize) {
        shuffleList.clear();
        for (int i = 0; i < listSize; i++) {
            shuffleList.add(i);
        }
    }

    // removes the highest index value, not the last position
    void removeLastShuffle() {
        // Integer.valueOf selects remove(Object), matching the value size - 1: [2, 0, 1] becomes
        // [0, 1].
        shuffleList.remove(Integer.valueOf(shuffleList.size() - 1));
    }

    public void setShuffle(boolean enable) {
        // The list is reordered on each enable, even when already enabled; the setting is written
        // only when the flag actually changes.
        if (enable) {
            Collections.shuffle(shuffleList);
        }
        if (shuffleEnabled == enable) {
            return;
        }
        shuffleEnabled = enable;
        settings().setListShuffleOn(shuffleEnabled);
    }

    public void resetLoopMode() {
        setShuffle(false);
        loopMode = 0;
        settings().setRepeatMode(loopMode);
    }

    void reshuffle() {
        if (getRepeatMode() == 1) {
            Collections.shuffle(shuffleList);
        }
    }
}
