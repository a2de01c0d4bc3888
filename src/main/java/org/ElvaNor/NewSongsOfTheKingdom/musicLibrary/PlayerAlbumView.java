/*
 * Shows album art inside a container that is set up to spin. Construction inflates the layout into
 * this view and creates an endlessly repeating rotation animator for the container, which it
 * stores both in a field and as a view tag; the animator is not started here. loadAlbumArt later
 * fetches a bitmap by URL and places it in the art image.
 */
package org.ElvaNor.NewSongsOfTheKingdom.musicLibrary;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import image.ImageLoader2;

import java.lang.ref.WeakReference;

public class PlayerAlbumView extends ConstraintLayout {
    private ImageView albumArt;
    private ObjectAnimator rotateAnimator;
    private final Context context;
    public PlayerAlbumView(Context context) {
        super(context);
        this.context = context;
        initView();
    }


    /**
     * One turn from 0 to 359 degrees every 15 seconds, repeating forever (-1 means infinite) and
     * restarting at 0 each time. Linear timing keeps the spin speed constant.
     */
    private ObjectAnimator createRotateAnimator(View target) {
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(target, "rotation", 0f, 359f);
        objectAnimator.setDuration(15 * 1000);
        objectAnimator.setRepeatCount(-1);
        objectAnimator.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimator.setInterpolator(new LinearInterpolator());
        return objectAnimator;
    }

    private void initView(){
        LayoutInflater.from(context).inflate(2131493137, this, true);
        final ConstraintLayout albumContainer = findViewById(2131296530);
        albumArt = findViewById(2131296879);
        WeakReference<ObjectAnimator> weakRotateAnim = new WeakReference<>(createRotateAnimator(albumContainer));
        rotateAnimator =new ObjectAnimator();
        rotateAnimator = weakRotateAnim.get();
        // Stored as a tag under that key, so anything holding this view can retrieve the same
        // animator.
        setTag(2131297382, rotateAnimator);

    }
    private void setAlbumBitmap(Bitmap bitmap){
        albumArt.setImageBitmap(bitmap);
    }

    /**
     * Drops only the field reference; the copy stored as a tag is unaffected.
     */
    public void releaseAnimator() {
        if (rotateAnimator != null) {
            rotateAnimator =null;
        }
    }

    /**
     * The loader delivers the bitmap through its callback, and setAlbumBitmap puts it on the art
     * image.
     */
    public void loadAlbumArt(String url) {
        ImageLoader2.loadBitmap(getContext(), url, this::setAlbumBitmap);
    }
}
